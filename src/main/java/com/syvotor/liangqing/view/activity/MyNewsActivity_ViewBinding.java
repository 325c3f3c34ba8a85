/*
 * Wires MyNewsActivity's @BindView fields to views found by id and routes clicks on llt_back to
 * onViewClicked. The constructor looks up each view in source, which is the decor view by default,
 * and fails if a required view is missing or has the wrong type. unbind reverses this by nulling
 * every field and detaching the listener, and it may be called only once.
 */
package com.syvotor.liangqing.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotor.liangqing.R;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class MyNewsActivity_ViewBinding implements Unbinder {
    private MyNewsActivity target;

    /**
     * Kept so that unbind can remove the click listener from the same view.
     */
    private View view7f09028b;

    public MyNewsActivity_ViewBinding(MyNewsActivity target) {
        // Searches the whole window, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public MyNewsActivity_ViewBinding(final MyNewsActivity target, View source) {
        this.target = target;

        View view;
        target.mViewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mViewStatusBar'");
        target.mBackName = Utils.findRequiredViewAsType(source, R.id.back_name, "field 'mBackName'", TextView.class);
        // One lookup serves both the field and the click handler, which is why the error message
        // names both.
        view = Utils.findRequiredView(source, R.id.llt_back, "field 'mLltBack' and method 'onViewClicked'");
        target.mLltBack = Utils.castView(view, R.id.llt_back, "field 'mLltBack'", LinearLayout.class);
        view7f09028b = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a burst of
        // taps calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
        target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmoothRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MyNewsActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewStatusBar = null;
        target.mBackName = null;
        target.mLltBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mViewLine = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;

        view7f09028b.setOnClickListener(null);
        view7f09028b = null;
    }
}
