/*
 * Binds the views of GuardActivity's layout to the activity's fields and routes taps on the back
 * row to the activity's onViewClicked. The one-argument constructor searches the window's decor
 * view, and the two-argument constructor does every lookup, failing fast when an id is missing or
 * a view has the wrong class. unbind reverses the work: it nulls every bound field and detaches
 * the click listener. It may run only once per binding.
 */
package com.syvotor.liangqing.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.syvotor.liangqing.R;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class GuardActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind clears it; a null value here marks the binding as
   * already released.
   */
  private GuardActivity target;

  /**
   * Keeps its own reference to the back row so unbind can remove the click listener after the
   * activity's mLltBack field has been nulled.
   */
  private View viewLltBack;

  public GuardActivity_ViewBinding(GuardActivity target) {
    // Searching from the decor view means the content view must already be set, otherwise the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public GuardActivity_ViewBinding(final GuardActivity target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent; the quoted text only names the field in that
    // error message.
    target.mViewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mViewStatusBar'");
    target.mBackName = Utils.findRequiredViewAsType(source, R.id.back_name, "field 'mBackName'", TextView.class);
    View view;
    // The back row is looked up once and used for both the field and the click handler, so the
    // message names both uses.
    view = Utils.findRequiredView(source, R.id.llt_back, "field 'mLltBack' and method 'onViewClicked'");
    target.mLltBack = Utils.castView(view, R.id.llt_back, "field 'mLltBack'", LinearLayout.class);
    viewLltBack = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread re-enables
    // it, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mLltSecondHead = Utils.findRequiredViewAsType(source, R.id.llt_second_head, "field 'mLltSecondHead'", LinearLayout.class);
    target.mLltThirdHead = Utils.findRequiredViewAsType(source, R.id.llt_third_head, "field 'mLltThirdHead'", LinearLayout.class);
    target.mLltFirstHead = Utils.findRequiredViewAsType(source, R.id.llt_first_head, "field 'mLltFirstHead'", LinearLayout.class);
    // findRequiredViewAsType also checks the class and throws if the layout's view is not a
    // MaterialCardView.
    target.mRltCenter = Utils.findRequiredViewAsType(source, R.id.rlt_center, "field 'mRltCenter'", MaterialCardView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmoothRefreshLayout.class);
    // The numbered groups are bound in the order 2, 3, 1; each lookup is independent, so the order
    // has no effect.
    target.mIvAvatar2 = Utils.findRequiredViewAsType(source, R.id.iv_avatar2, "field 'mIvAvatar2'", ImageView.class);
    target.mTvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'mTvName2'", TextView.class);
    target.mTvRoseCnt2 = Utils.findRequiredViewAsType(source, R.id.tv_rose_cnt2, "field 'mTvRoseCnt2'", TextView.class);
    target.mIvAvatar3 = Utils.findRequiredViewAsType(source, R.id.iv_avatar3, "field 'mIvAvatar3'", ImageView.class);
    target.mTvName3 = Utils.findRequiredViewAsType(source, R.id.tv_name3, "field 'mTvName3'", TextView.class);
    target.mTvRoseCnt3 = Utils.findRequiredViewAsType(source, R.id.tv_rose_cnt3, "field 'mTvRoseCnt3'", TextView.class);
    target.mIvAvatar1 = Utils.findRequiredViewAsType(source, R.id.iv_avatar1, "field 'mIvAvatar1'", ImageView.class);
    target.mTvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'mTvName1'", TextView.class);
    target.mTvRoseCnt1 = Utils.findRequiredViewAsType(source, R.id.tv_rose_cnt1, "field 'mTvRoseCnt1'", TextView.class);
    target.mMediaCardview = Utils.findRequiredViewAsType(source, R.id.media_cardview, "field 'mMediaCardview'", MaterialCardView.class);
  }

  @Override
  public void unbind() {
    GuardActivity target = this.target;
    // A second unbind throws instead of silently running again; the target is cleared before the
    // fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewStatusBar = null;
    target.mBackName = null;
    target.mLltBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mViewLine = null;
    target.mLltSecondHead = null;
    target.mLltThirdHead = null;
    target.mLltFirstHead = null;
    target.mRltCenter = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mIvAvatar2 = null;
    target.mTvName2 = null;
    target.mTvRoseCnt2 = null;
    target.mIvAvatar3 = null;
    target.mTvName3 = null;
    target.mTvRoseCnt3 = null;
    target.mIvAvatar1 = null;
    target.mTvName1 = null;
    target.mTvRoseCnt1 = null;
    target.mMediaCardview = null;

    // Removing the listener drops the anonymous class, which captures the activity, from the view.
    viewLltBack.setOnClickListener(null);
    viewLltBack = null;
  }
}
