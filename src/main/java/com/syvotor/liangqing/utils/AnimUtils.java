/*
 * Builds the entry and exit animations for the combo gift bar; each call returns a new Animation
 * object, so the context argument does not affect the result.
 */
package com.syvotor.liangqing.utils;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * 连击礼物条的进场、出场动画。
 */
public class AnimUtils {

    /**
     * 从左侧滑入。
     */
    public static Animation getInAnimation(Context context) {
        // The X start of -1 relative to the parent shifts the view left by one full parent width,
        // and it ends at its own position, so it slides in from just beyond the parent's left
        // edge.
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        // 500 ms, eased by DecelerateInterpolator so the motion slows as it arrives.
        anim.setDuration(500);
        anim.setInterpolator(new DecelerateInterpolator());
        return anim;
    }

    /**
     * 向上滑出并淡出。
     */
    public static AnimationSet getOutAnimation(Context context) {
        // true makes the children share the set's interpolator instead of using their own.
        AnimationSet set = new AnimationSet(true);
        // Moves the view up by its own height (Y from 0 to -1 relative to itself) while the alpha
        // animation fades it from 1 to 0.
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        // The duration set on the AnimationSet applies to both child animations.
        set.setDuration(500);
        // fillAfter keeps the view moved up and transparent after the animation ends, until its
        // animation is cleared or replaced.
        set.setFillAfter(true);
        return set;
    }
}
