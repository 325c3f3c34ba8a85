/*
 * Binds MessageFragmentCopy's seven view fields to the inflated layout, wires the four header
 * views to its onViewClicked, and undoes all of that in unbind. The constructor looks up each id
 * in source, casts the view to the field's type and assigns it straight into the fragment. A
 * missing id or a wrong view type therefore fails at bind time rather than later. References to
 * the clickable views are kept here so that unbind can detach their listeners after the fragment's
 * fields are nulled.
 */
package com.syvotor.liangqing.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotor.liangqing.R;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MessageFragmentCopy_ViewBinding implements Unbinder {
    /**
     * Set once by the constructor and cleared by unbind; a null value marks the binding as spent.
     */
    private MessageFragmentCopy target;

    /**
     * Held only so that unbind can remove the click listener from this view.
     */
    private View rltLoveSearchView;
    private View lltLoveSystemMsgView;
    private View lltLoveFabulousView;
    private View lltLoveCommentView;

    public MessageFragmentCopy_ViewBinding(final MessageFragmentCopy target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rlt_love_search, "field 'mRltLoveSearch' and method 'onViewClicked'");
        target.mRltLoveSearch = Utils.castView(view, R.id.rlt_love_search, "field 'mRltLoveSearch'", RelativeLayout.class);
        rltLoveSearchView = view;
        // The debouncing listener ignores further clicks until the main thread has processed the
        // current one, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llt_love_system_msg, "field 'mLltLoveSystemMsg' and method 'onViewClicked'");
        target.mLltLoveSystemMsg = Utils.castView(view, R.id.llt_love_system_msg, "field 'mLltLoveSystemMsg'", LinearLayout.class);
        lltLoveSystemMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llt_love_fabulous, "field 'mLltLoveFabulous' and method 'onViewClicked'");
        target.mLltLoveFabulous = Utils.castView(view, R.id.llt_love_fabulous, "field 'mLltLoveFabulous'", LinearLayout.class);
        lltLoveFabulousView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llt_love_comment, "field 'mLltLoveComment' and method 'onViewClicked'");
        target.mLltLoveComment = Utils.castView(view, R.id.llt_love_comment, "field 'mLltLoveComment'", LinearLayout.class);
        lltLoveCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These three views take no clicks, so each is looked up and cast in one call and no
        // reference is kept.
        target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmoothRefreshLayout.class);
    }

    @Override
    public void unbind() {
        // Copying target to a local lets the field be nulled at once, so a second unbind throws
        // instead of clearing twice.
        MessageFragmentCopy target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRltLoveSearch = null;
        target.mLltLoveSystemMsg = null;
        target.mLltLoveFabulous = null;
        target.mLltLoveComment = null;
        target.mMagicIndicator = null;
        target.mViewPager = null;
        target.mRefreshLayout = null;

        // Listeners are detached before the references are dropped, so these views no longer call
        // back into the fragment.
        rltLoveSearchView.setOnClickListener(null);
        rltLoveSearchView = null;
        lltLoveSystemMsgView.setOnClickListener(null);
        lltLoveSystemMsgView = null;
        lltLoveFabulousView.setOnClickListener(null);
        lltLoveFabulousView = null;
        lltLoveCommentView.setOnClickListener(null);
        lltLoveCommentView = null;
    }
}
