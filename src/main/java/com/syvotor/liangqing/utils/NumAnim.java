/*
 * Plays a 400 ms pop on a view: both scales go 1.7 to 0.8 to 1 while alpha rises from 0.3 to 1,
 * with overshoot easing.
 */
package com.syvotor.liangqing.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

/**
 * 礼物数量的放大回弹 + 透明度动画；再次开始时先取消上一次。
 */
public class NumAnim {

    private AnimatorSet lastAnimator;

    public void start(View view) {
        // Cancelling the earlier set stops it from still driving its properties once a new run
        // begins.
        if (lastAnimator != null) {
            lastAnimator.cancel();
        }
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.7f, 0.8f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.7f, 0.8f, 1f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0.3f, 1f);
        lastAnimator = new AnimatorSet();
        lastAnimator.playTogether(scaleX, scaleY, alpha);
        lastAnimator.setDuration(400);
        lastAnimator.setInterpolator(new OvershootInterpolator());
        lastAnimator.start();
    }
}
