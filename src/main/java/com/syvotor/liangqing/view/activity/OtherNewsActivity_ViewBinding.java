/*
 * Binds OtherNewsActivity's annotated views and clicks with ButterKnife. The constructor finds
 * each required view in the source view, assigns it to the matching activity field, and sends
 * clicks on the back row and the join-topic row to onViewClicked. unbind reverses this by clearing
 * the fields and detaching both listeners, and it may run only once.
 */
package com.syvotor.liangqing.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotor.liangqing.R;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class OtherNewsActivity_ViewBinding implements Unbinder {
    private OtherNewsActivity target;

    /**
     * Held so that unbind can remove the click listeners from these same two views.
     */
    private View lltBackView;
    private View rltJoinTopicView;

    @UiThread
    public OtherNewsActivity_ViewBinding(OtherNewsActivity target) {
        // With no explicit source, the window's decor view is searched, so the activity's layout
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OtherNewsActivity_ViewBinding(final OtherNewsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the quoted field description if the id is absent, so a
        // missing view fails at bind time.
        target.mViewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mViewStatusBar'");
        target.mBackName = Utils.findRequiredViewAsType(source, R.id.back_name, "field 'mBackName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llt_back, "field 'mLltBack' and method 'onViewClicked'");
        target.mLltBack = Utils.castView(view, R.id.llt_back, "field 'mLltBack'", LinearLayout.class);
        lltBackView = view;
        // The debouncing listener ignores further clicks until the next frame, so a quick double
        // tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
        target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmoothRefreshLayout.class);
        target.mLltRootTitle = Utils.findRequiredViewAsType(source, R.id.llt_root_title, "field 'mLltRootTitle'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rlt_join_topic, "field 'mRltJoinTopic' and method 'onViewClicked'");
        target.mRltJoinTopic = Utils.castView(view, R.id.rlt_join_topic, "field 'mRltJoinTopic'", RelativeLayout.class);
        rltJoinTopicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        OtherNewsActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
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
        target.mLltRootTitle = null;
        target.mRltJoinTopic = null;

        // Listeners are removed so the detached views no longer call back into the activity.
        lltBackView.setOnClickListener(null);
        lltBackView = null;
        rltJoinTopicView.setOnClickListener(null);
        rltJoinTopicView = null;
    }
}
