/*
 * Frame layout that stacks a circular stroke ring under a centre-cropped image inset inside it;
 * setEnablePlay shows the ring and runs an endless scale-and-fade pulse on it, or stops and hides
 * it.
 */
package com.syvotor.liangqing.customview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Avatar with a pulsing ring around it while the user is live (setEnablePlay(true)).
 */
public class AnimationImageView extends FrameLayout {

    private final View mRing;
    private final ImageView mImageView;
    private boolean mPlaying;

    public AnimationImageView(Context context) {
        this(context, null);
    }

    public AnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke width of 2dp converted to pixels and truncated, e.g. 6px at density 3.
        int ringWidth = (int) (2 * getResources().getDisplayMetrics().density);
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setStroke(ringWidth, 0xffff337e);
        mRing = new View(context);
        mRing.setBackground(ring);
        mRing.setVisibility(GONE);
        // Added first, so the image added after it draws on top.
        addView(mRing, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The image is inset by twice the stroke width on each side, 12px at density 3, leaving a
        // gap between picture and ring.
        lp.setMargins(ringWidth * 2, ringWidth * 2, ringWidth * 2, ringWidth * 2);
        addView(mImageView, lp);
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public void setEnablePlay(boolean enable) {
        // Repeated calls with the same value do nothing, so a running pulse is not restarted.
        if (enable == mPlaying) {
            return;
        }
        mPlaying = enable;
        if (enable) {
            AnimationSet pulse = new AnimationSet(true);
            // Scales from 90% to 110% about the ring's own centre.
            ScaleAnimation scale = new ScaleAnimation(0.9f, 1.1f, 0.9f, 1.1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scale.setRepeatCount(Animation.INFINITE);
            scale.setRepeatMode(Animation.REVERSE);
            AlphaAnimation alpha = new AlphaAnimation(1f, 0.4f);
            alpha.setRepeatCount(Animation.INFINITE);
            alpha.setRepeatMode(Animation.REVERSE);
            pulse.addAnimation(scale);
            pulse.addAnimation(alpha);
            // The set's duration applies to both children: each leg takes 800 ms and then
            // reverses, so one full pulse takes 1.6 s.
            pulse.setDuration(800);
            mRing.setVisibility(VISIBLE);
            mRing.startAnimation(pulse);
        } else {
            mRing.clearAnimation();
            mRing.setVisibility(GONE);
        }
    }
}
