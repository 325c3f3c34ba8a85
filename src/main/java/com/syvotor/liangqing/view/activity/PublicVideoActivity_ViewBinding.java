/*
 * Connects a PublicVideoActivity's view fields to views in its layout, sends clicks on five of
 * them to the activity's onViewClicked, and undoes both in unbind. The constructor looks up each
 * view by resource id and casts it to the field's type. For each clickable view it also keeps the
 * View in a private field, so unbind can detach the listener without a second lookup. The binding
 * must be built after the activity's layout is inflated, and unbind may run only once; after that
 * the activity's bound fields are null.
 */
package com.syvotor.liangqing.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotor.liangqing.R;

public class PublicVideoActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. It is set to null in unbind, which is how a second
     * unbind call is detected.
     */
    private PublicVideoActivity target;

    /**
     * The five clickable views, kept so unbind can clear their listeners. Each is set in the
     * constructor next to its target field.
     */
    private View view7f09028b;
    private View view7f090496;
    private View view7f09051a;
    private View view7f0904a8;
    private View view7f0903c5;

    public PublicVideoActivity_ViewBinding(PublicVideoActivity target) {
        // Binds against the window's decor view, so the whole activity hierarchy is searched; the
        // window content must already be inflated or every lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    public PublicVideoActivity_ViewBinding(final PublicVideoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not under source; the quoted description goes into
        // that error message.
        target.mViewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mViewStatusBar'");
        target.mBackName = Utils.findRequiredViewAsType(source, R.id.back_name, "field 'mBackName'", TextView.class);
        // One lookup serves both the field and the click handler, so the description names both.
        view = Utils.findRequiredView(source, R.id.llt_back, "field 'mLltBack' and method 'onViewClicked'");
        // castView throws with the description if the found view is not a LinearLayout, so the
        // layout must use that class for this id.
        target.mLltBack = Utils.castView(view, R.id.llt_back, "field 'mLltBack'", LinearLayout.class);
        view7f09028b = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five listeners call the same method; the activity must tell them apart by
                // the id of the view passed in.
                target.onViewClicked(p0);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
        target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
        view7f09051a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
        target.mLltRootTitle = Utils.findRequiredViewAsType(source, R.id.llt_root_title, "field 'mLltRootTitle'", LinearLayout.class);
        target.mIvVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'mIvVideo'", ImageView.class);
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_choose_topic, "field 'mTvChooseTopic' and method 'onViewClicked'");
        target.mTvChooseTopic = Utils.castView(view, R.id.tv_choose_topic, "field 'mTvChooseTopic'", TextView.class);
        view7f0904a8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_location, "field 'mTvAddLocation' and method 'onViewClicked'");
        target.mTvAddLocation = Utils.castView(view, R.id.tv_add_location, "field 'mTvAddLocation'", TextView.class);
        view7f090496 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The click is taken by the container around the video, not by mIvVideo inside it.
        view = Utils.findRequiredView(source, R.id.rlt_video, "field 'mRltVideo' and method 'onViewClicked'");
        target.mRltVideo = Utils.castView(view, R.id.rlt_video, "field 'mRltVideo'", RelativeLayout.class);
        view7f0903c5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PublicVideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes any later call fail the null check above
        // instead of clearing again.
        this.target = null;

        target.mViewStatusBar = null;
        target.mBackName = null;
        target.mLltBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mViewLine = null;
        target.mLltRootTitle = null;
        target.mIvVideo = null;
        target.mEtContent = null;
        target.mTvChooseTopic = null;
        target.mTvAddLocation = null;
        target.mRltVideo = null;

        // Removing each listener drops the anonymous class's reference to the activity, so the
        // held views no longer point back to it.
        view7f09028b.setOnClickListener(null);
        view7f09028b = null;
        view7f09051a.setOnClickListener(null);
        view7f09051a = null;
        view7f0904a8.setOnClickListener(null);
        view7f0904a8 = null;
        view7f090496.setOnClickListener(null);
        view7f090496 = null;
        view7f0903c5.setOnClickListener(null);
        view7f0903c5 = null;
    }
}
