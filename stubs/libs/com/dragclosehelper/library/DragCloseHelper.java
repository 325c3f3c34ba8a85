// Stand-in for DragCloseHelper: drags the child view with a vertical finger move and closes once it is dragged far enough.
package com.dragclosehelper.library;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class DragCloseHelper {
    private static final float CLOSE_PERCENT = 0.2f;

    private final int touchSlop;
    private View parentView;
    private View childView;
    private DragCloseListener listener;
    private boolean shareElementMode;
    private boolean dragging;
    private float downX;
    private float downY;

    public interface DragCloseListener {
        boolean intercept();

        void dragStart();

        void dragging(float percent);

        void dragCancel();

        void dragClose(boolean isShareElementMode);
    }

    public DragCloseHelper(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShareElementMode(boolean shareElementMode) {
        this.shareElementMode = shareElementMode;
    }

    public void setDragCloseViews(View parentView, View childView) {
        this.parentView = parentView;
        this.childView = childView;
    }

    public void setDragCloseListener(DragCloseListener listener) {
        this.listener = listener;
    }

    public boolean handleEvent(MotionEvent event) {
        if (childView == null || (listener != null && listener.intercept())) {
            dragging = false;
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (!dragging) {
                    if (event.getPointerCount() > 1 || Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
                        return false;
                    }
                    dragging = true;
                    if (listener != null) {
                        listener.dragStart();
                    }
                }
                float percent = percent(dy);
                childView.setTranslationX(dx);
                childView.setTranslationY(dy);
                childView.setScaleX(1f - percent / 2f);
                childView.setScaleY(1f - percent / 2f);
                if (parentView != null && parentView.getBackground() != null) {
                    parentView.getBackground().mutate().setAlpha((int) (255 * (1f - percent)));
                }
                if (listener != null) {
                    listener.dragging(percent);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && percent(event.getRawY() - downY) >= CLOSE_PERCENT) {
                    if (listener != null) {
                        listener.dragClose(shareElementMode);
                    }
                } else {
                    // Snaps the view back at once, unlike the library, which animates it back to
                    // its resting place.
                    reset();
                    if (listener != null) {
                        listener.dragCancel();
                    }
                }
                return true;
            default:
                return dragging;
        }
    }

    private float percent(float dy) {
        int height = parentView != null && parentView.getHeight() > 0 ? parentView.getHeight()
                : childView.getResources().getDisplayMetrics().heightPixels;
        return Math.min(1f, Math.abs(dy) / height);
    }

    private void reset() {
        childView.setTranslationX(0);
        childView.setTranslationY(0);
        childView.setScaleX(1f);
        childView.setScaleY(1f);
        if (parentView != null && parentView.getBackground() != null) {
            parentView.getBackground().mutate().setAlpha(255);
        }
    }
}
