package com.syvotor.liangqing.view.widget.barrage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Area over the live video that holds the flying barrage messages.
 */
public class BarrageLayout extends FrameLayout {

    public BarrageLayout(Context context) {
        super(context);
    }

    public BarrageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
