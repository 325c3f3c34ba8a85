/*
 * A view that fills a rectangle from its left edge, with a width proportional to a percentage
 * progress value. onSizeChanged caches the view size. setProgress stores the value and invalidates
 * the view, and onDraw then paints the rectangle over the full height.
 */
package com.syvotor.liangqing.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {

    private Paint mPaint;

    private int progress;

    private int mHeight;

    private int mWidth;

    /**
     * All constructors chain to the three-argument one, so init always creates the paint.
     */
    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setDither(true); // 设置防抖动
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(10f); // 线宽
        mPaint.setColor(Color.RED);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mWidth = w;
        mHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Multiplying before dividing keeps integer precision: width 300 at progress 45 gives
        // 13500 / 100 = 135. Progress is not clamped, so 150 draws past the width.
        canvas.drawRect(0, 0, mWidth * progress / 100, mHeight, mPaint);
        super.onDraw(canvas);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Does not invalidate, so the new colour appears only on the next redraw.
     */
    public void setColor(int color){
        mPaint.setColor(color);
    }
}
