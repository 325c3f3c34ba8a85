/*
 * Draws mCircleCount dots centred in the view at the positions from circleX, and takes the
 * selected index only from onPageSelected. The scroll, state and attach callbacks of
 * IPagerNavigator do nothing, so the dots change at selection, not during a swipe. The count and
 * colours must be set by the caller, and each setter redraws. An up event is mapped to the dot
 * nearest in x, whose index goes to the click listener.
 */
package com.syvotor.liangqing.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * Row of page dots for a MagicIndicator; the dot of the current page is drawn larger and in the
 * selected colour, and a tap on a dot reports its index.
 */
public class ScaleCircleNavigator extends View implements IPagerNavigator {

    public interface OnCircleClickListener {
        void onClick(int index);
    }

    private final float mMinRadius;
    private final float mMaxRadius;
    private final float mSpacing;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCircleCount;
    private int mCurrentIndex;
    private int mNormalCircleColor = Color.LTGRAY;
    private int mSelectedCircleColor = Color.GRAY;
    private OnCircleClickListener mCircleClickListener;

    public ScaleCircleNavigator(Context context) {
        super(context);
        // Radii and spacing are in dp: at density 2 the dots are 6 px and 8 px in radius and 16 px
        // apart.
        float density = context.getResources().getDisplayMetrics().density;
        mMinRadius = 3 * density;
        mMaxRadius = 4 * density;
        mSpacing = 8 * density;
    }

    private float circleX(int index) {
        float total = mCircleCount * 2 * mMaxRadius + (mCircleCount - 1) * mSpacing;
        // Example at density 1 (radii 3 and 4, spacing 8) with 3 dots in a width of 100: total 40,
        // so centres at 34, 50 and 66.
        return (getWidth() - total) / 2 + mMaxRadius + index * (2 * mMaxRadius + mSpacing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        for (int i = 0; i < mCircleCount; i++) {
            boolean selected = i == mCurrentIndex;
            mPaint.setColor(selected ? mSelectedCircleColor : mNormalCircleColor);
            // Every slot is 2 * mMaxRadius wide, so the larger selected dot does not shift the
            // others.
            canvas.drawCircle(circleX(i), y, selected ? mMaxRadius : mMinRadius, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no listener or no dots, touches go to the normal view handling.
        if (mCircleClickListener == null || mCircleCount == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Only x is compared, so a tap anywhere on the view picks a dot; ties keep the lower
            // index.
            int nearest = 0;
            for (int i = 1; i < mCircleCount; i++) {
                if (Math.abs(event.getX() - circleX(i)) < Math.abs(event.getX() - circleX(nearest))) {
                    nearest = i;
                }
            }
            mCircleClickListener.onClick(nearest);
        }
        // Returning true for every event, the down event included, is what lets the up event
        // arrive.
        return true;
    }

    public void setCircleCount(int circleCount) {
        mCircleCount = circleCount;
        invalidate();
    }

    public void setNormalCircleColor(int normalCircleColor) {
        mNormalCircleColor = normalCircleColor;
        invalidate();
    }

    public void setSelectedCircleColor(int selectedCircleColor) {
        mSelectedCircleColor = selectedCircleColor;
        invalidate();
    }

    public void setCircleClickListener(OnCircleClickListener circleClickListener) {
        mCircleClickListener = circleClickListener;
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentIndex = position;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        // Only redraws; the count is not read from anywhere, so setCircleCount must be called when
        // pages change.
        invalidate();
    }
}
