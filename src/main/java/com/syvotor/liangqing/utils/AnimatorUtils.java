/*
 * Slides a view in from below its own bottom edge or back down out of sight, with a 300 ms
 * translationY ObjectAnimator whose listener sets visibility at the right moment and passes start
 * and end on to an optional AnimatorCallBack. Calling the show method on a view that is already
 * visible hides it instead, so the pair works as a toggle.
 */
package com.syvotor.liangqing.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.syvotor.liangqing.callback.AnimatorCallBack;

public class AnimatorUtils {

    public static void showBottomUp(View view, final AnimatorCallBack callBack) {
        // A visible view is hidden here, and the caller's callback is not handed on, so it
        // receives neither onStart nor onEnd.
        if (view.getVisibility() == View.VISIBLE) {
            hideBottomUp(view, null);
            return;
        }
        // The offset is read from getHeight() when the animator is built; a view that has not been
        // laid out has height 0 and does not visibly move.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                view.setVisibility(View.VISIBLE);
                if (callBack != null) {
                    callBack.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                view.clearAnimation();
                if (callBack != null) {
                    callBack.onEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.setDuration(300);
        animator.start();
    }

    public static void hideBottomUp(final View view, final AnimatorCallBack callBack) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0, view.getHeight());
        animator.setDuration(300);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (callBack != null) {
                    callBack.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // GONE is set only at the end so the view stays drawn while it slides out;
                // Animator also calls onAnimationEnd after a cancel, so a cancelled hide still
                // leaves the view gone.
                view.setVisibility(View.GONE);
                view.clearAnimation();
                if (callBack != null) {
                    callBack.onEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.start();
    }
}
