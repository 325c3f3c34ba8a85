/*
 * Turns a Lottie animation into a pull-to-refresh header for SmoothRefreshLayout. While the user
 * drags, the animation frame follows how far the header has been pulled. Once a refresh starts,
 * the animation loops until the refresh completes, and then it pauses where it is.
 */
package com.syvotor.liangqing.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.RenderMode;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.IRefreshView;
import me.dkzwm.widget.srl.indicator.IIndicator;

public class CustomLottieHeader extends LottieAnimationView implements IRefreshView<IIndicator> {
    public CustomLottieHeader(Context context) {
        this(context, null);
    }

    public CustomLottieHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomLottieHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public int getStyle() {
        return 0;
    }

    @Override
    public void onFingerUp(SmoothRefreshLayout frame, IIndicator indicator) {

    }

    @Override
    public void onRefreshPrepare(SmoothRefreshLayout frame) {
    }

    /**
     * Each refresh sets hardware rendering and infinite restart looping before playing, so the
     * loop runs for as long as the refresh lasts.
     */
    @Override
    public void onRefreshBegin(SmoothRefreshLayout frame, IIndicator indicator) {
        setRenderMode(RenderMode.HARDWARE);
        setRepeatMode(LottieDrawable.RESTART);
        setRepeatCount(LottieDrawable.INFINITE);
        playAnimation();
    }

    @Override
    public void onRefreshComplete(SmoothRefreshLayout frame, boolean isSuccessful) {
        // This pauses rather than resets. The next drag moves the frame again through
        // onRefreshPositionChanged.
        pauseAnimation();
    }

    @Override
    public void onRefreshPositionChanged(SmoothRefreshLayout frame, byte status, IIndicator indicator) {
        // Progress tracks the finger only while the layout is in its prepare status. During
        // refreshing, the looping playback is left alone.
        if (status == SmoothRefreshLayout.SR_STATUS_PREPARE){
            // The modulo wraps the pull fraction so the animation repeats for every full refresh
            // offset. For example, a fraction of 0.45 gives progress 0.45, and 1.3 gives 0.3.
            float percent = indicator.getCurrentPercentOfRefreshOffset() % 1f;

            setProgress(Math.min(1f, percent));
        }
    }

    @Override
    public void onPureScrollPositionChanged(SmoothRefreshLayout frame, byte status, IIndicator indicator) {

    }

    @Override
    public void onReset(SmoothRefreshLayout frame) {
    }

    @Override
    public int getCustomHeight() {
        return 0;
    }
}
