/*
 * Runs one Runnable that scrolls 2 px and re-posts itself every 16 ms while mRunning is true;
 * start and stop flip the flag and post or remove it.
 */
package com.syvotor.liangqing.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that scrolls itself a few pixels every frame between start() and stop().
 */
public class AutoPollRecyclerView extends RecyclerView {

    private static final long DELAY = 16;
    private boolean mRunning;

    private final Runnable mPoll = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            // 2 px each 16 ms is about 125 px a second; the layout manager uses only the axis it
            // scrolls on.
            scrollBy(2, 2);
            postDelayed(this, DELAY);
        }
    };

    public AutoPollRecyclerView(Context context) {
        super(context);
    }

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        if (mRunning) {
            // Stopping first removes any pending post, so a second start never runs two loops at
            // once.
            stop();
        }
        mRunning = true;
        postDelayed(mPoll, DELAY);
    }

    public void stop() {
        mRunning = false;
        removeCallbacks(mPoll);
    }
}
