/*
 * A video player variant that uses a layout without title and clarity controls. It restarts itself
 * after finishing, starts muted, and keeps touch events from reaching its child views.
 */
package com.syvotor.liangqing.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.syvotor.liangqing.R;

public class MyJzvdStdNoTitleNoClarity extends MyJzvdStd{

    public MyJzvdStdNoTitleNoClarity(Context context) {
        super(context);
    }

    public MyJzvdStdNoTitleNoClarity(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        // The restart is skipped only when state equals 5.
        if (state != 5) {
            startVideo();//循环播放
        }
    }
    @Override
    public void onPrepared() {
        super.onPrepared();

        // Both branches set left and right volume to 0, so playback starts muted in every screen
        // mode.
        if (screen == 1) {
            mediaInterface.setVolume(0, 0);
        } else {
            mediaInterface.setVolume(0, 0);
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.layout_jzstd_notitle;
    }
    //使jz失去滑动事件
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends every touch gesture to this view's own onTouchEvent, so the
        // player's child controls never receive it.
        return true;
    }
}
