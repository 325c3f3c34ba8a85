/*
 * Binds MessageFragment's thirteen view fields to its inflated layout, connects the four header
 * views to that fragment's onViewClicked, and reverses both steps in unbind. Each lookup requires
 * the id to be present in source. Except for the status bar view, each view must also be of the
 * field's declared type, so a layout that lacks one of these ids fails as soon as the binding is
 * built. The four clickable views are also stored here, because after the fragment's fields are
 * nulled this object still holds them and can remove their listeners.
 */
package com.syvotor.liangqing.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.syvotor.liangqing.R;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MessageFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses the null state to reject a second call.
     */
    private MessageFragment target;

    /**
     * Kept only so that unbind can clear this view's click listener.
     */
    private View rltLoveSearchView;
    private View lltLoveSystemMsgView;
    private View lltLoveFabulousView;
    private View lltLoveCommentView;

    public MessageFragment_ViewBinding(final MessageFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rlt_love_search, "field 'mRltLoveSearch' and method 'onViewClicked'");
        target.mRltLoveSearch = Utils.castView(view, R.id.rlt_love_search, "field 'mRltLoveSearch'", RelativeLayout.class);
        rltLoveSearchView = view;
        // Clicks pass through a debouncing listener, so taps that arrive before the main thread
        // finishes the current click are dropped and onViewClicked runs once.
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
        target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        // Fetched without a cast, so any view type satisfies the plain View field.
        target.mViewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mViewStatusBar'");
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmoothRefreshLayout.class);
        // The text, image and app bar views get no listeners; they are only assigned to the
        // fragment's fields.
        target.mTvSystemMsg = Utils.findRequiredViewAsType(source, R.id.tv_system_msg, "field 'mTvSystemMsg'", TextView.class);
        target.mIv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'mIv1'", ImageView.class);
        target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppbarLayout'", AppBarLayout.class);
        target.mTvLikeMsg = Utils.findRequiredViewAsType(source, R.id.tv_like_msg, "field 'mTvLikeMsg'", TextView.class);
        target.mTvCommentMsg = Utils.findRequiredViewAsType(source, R.id.tv_comment_msg, "field 'mTvCommentMsg'", TextView.class);
    }

    @Override
    public void unbind() {
        MessageFragment target = this.target;
        // Checked before anything is cleared, so a second call throws before touching any field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is nulled, including the nine views that had no listener, so the
        // fragment drops its hold on the old view tree.
        target.mRltLoveSearch = null;
        target.mLltLoveSystemMsg = null;
        target.mLltLoveFabulous = null;
        target.mLltLoveComment = null;
        target.mMagicIndicator = null;
        target.mViewPager = null;
        target.mViewStatusBar = null;
        target.mRefreshLayout = null;
        target.mTvSystemMsg = null;
        target.mIv1 = null;
        target.mAppbarLayout = null;
        target.mTvLikeMsg = null;
        target.mTvCommentMsg = null;

        // Each listener is removed before its reference is dropped, so the views no longer call
        // into the fragment.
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
