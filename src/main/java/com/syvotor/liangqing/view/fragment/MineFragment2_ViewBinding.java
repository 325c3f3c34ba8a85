/*
 * Looks up each required view by id inside the inflated source view, casts it to the type of the
 * matching MineFragment2 field and stores it there. Fifteen of those views also get a click
 * listener that passes the clicked view to target.onViewClicked, so that single handler has to
 * tell them apart by the view it receives. The constructor runs once against an inflated layout,
 * and unbind runs once when those views are released. unbind clears every field it filled,
 * detaches the fifteen listeners and drops its own view references. The target field is the shared
 * state that marks the binding as live.
 */
package com.syvotor.liangqing.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotor.liangqing.R;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class MineFragment2_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind. That null is how a second call to unbind is
   * detected.
   */
  private MineFragment2 target;

  /**
   * Kept apart from the target's own field so that unbind can still reach this view to remove its
   * listener. The other View fields below serve the same purpose for their clickable views.
   */
  private View mTvCopyView;

  private View mIvAddImageView;

  private View mTvQurezhengView;

  private View mTvQuwanshanView;

  private View mTvQubangdingView;

  private View mTvQushangchuanView;

  private View mLltMyLittleHeartView;

  private View mLltMyWalletView;

  private View mLltMyFllowView;

  private View mTvMyNewsView;

  private View mTvLbhView;

  private View mTvCjwtFkView;

  private View mTvJoinUsView;

  private View mTvSetView;

  private View mLltUserMsgView;

  public MineFragment2_ViewBinding(final MineFragment2 target, View source) {
    this.target = target;

    // Reused for each clickable view. The untyped lookup comes first so that the same instance can
    // be cast for the field, kept for unbind and given its listener.
    View view;
    // findRequiredViewAsType throws when the id is not found under source or the view is not of
    // the given class. The quoted text names the field in that error.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmoothRefreshLayout.class);
    // Bound as a plain View, so no cast or type check is applied.
    target.mViewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mViewStatusBar'");
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvMineVerity = Utils.findRequiredViewAsType(source, R.id.tv_mine_verity, "field 'mTvMineVerity'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvAgeCity = Utils.findRequiredViewAsType(source, R.id.tv_age_city, "field 'mTvAgeCity'", TextView.class);
    target.mTvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'mTvId'", TextView.class);
    // The description names both the field and the handler, because this view fills the field and
    // also triggers onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'mTvCopy' and method 'onViewClicked'");
    target.mTvCopy = Utils.castView(view, R.id.tv_copy, "field 'mTvCopy'", TextView.class);
    mTvCopyView = view;
    // The debouncing listener filters rapid repeated clicks before doClick is reached, so one tap
    // does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures target, so as long as the view holds this listener it
        // also keeps the fragment reachable.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_image, "field 'mIvAddImage' and method 'onViewClicked'");
    target.mIvAddImage = Utils.castView(view, R.id.iv_add_image, "field 'mIvAddImage'", ImageView.class);
    mIvAddImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound for display only, with no click listener. The same holds for tv_rose, tv_wallet,
    // tv_focus and the three auth layouts below.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_qurezheng, "field 'mTvQurezheng' and method 'onViewClicked'");
    target.mTvQurezheng = Utils.castView(view, R.id.tv_qurezheng, "field 'mTvQurezheng'", TextView.class);
    mTvQurezhengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quwanshan, "field 'mTvQuwanshan' and method 'onViewClicked'");
    target.mTvQuwanshan = Utils.castView(view, R.id.tv_quwanshan, "field 'mTvQuwanshan'", TextView.class);
    mTvQuwanshanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qubangding, "field 'mTvQubangding' and method 'onViewClicked'");
    target.mTvQubangding = Utils.castView(view, R.id.tv_qubangding, "field 'mTvQubangding'", TextView.class);
    mTvQubangdingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qushangchuan, "field 'mTvQushangchuan' and method 'onViewClicked'");
    target.mTvQushangchuan = Utils.castView(view, R.id.tv_qushangchuan, "field 'mTvQushangchuan'", TextView.class);
    mTvQushangchuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvRose = Utils.findRequiredViewAsType(source, R.id.tv_rose, "field 'mTvRose'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llt_my_little_heart, "field 'mLltMyLittleHeart' and method 'onViewClicked'");
    target.mLltMyLittleHeart = Utils.castView(view, R.id.llt_my_little_heart, "field 'mLltMyLittleHeart'", LinearLayout.class);
    mLltMyLittleHeartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvWallet = Utils.findRequiredViewAsType(source, R.id.tv_wallet, "field 'mTvWallet'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llt_my_wallet, "field 'mLltMyWallet' and method 'onViewClicked'");
    target.mLltMyWallet = Utils.castView(view, R.id.llt_my_wallet, "field 'mLltMyWallet'", LinearLayout.class);
    mLltMyWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvFocus = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'mTvFocus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llt_my_fllow, "field 'mLltMyFllow' and method 'onViewClicked'");
    target.mLltMyFllow = Utils.castView(view, R.id.llt_my_fllow, "field 'mLltMyFllow'", LinearLayout.class);
    mLltMyFllowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_news, "field 'mTvMyNews' and method 'onViewClicked'");
    target.mTvMyNews = Utils.castView(view, R.id.tv_my_news, "field 'mTvMyNews'", TextView.class);
    mTvMyNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lbh, "field 'mTvLbh' and method 'onViewClicked'");
    target.mTvLbh = Utils.castView(view, R.id.tv_lbh, "field 'mTvLbh'", TextView.class);
    mTvLbhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cjwt_fk, "field 'mTvCjwtFk' and method 'onViewClicked'");
    target.mTvCjwtFk = Utils.castView(view, R.id.tv_cjwt_fk, "field 'mTvCjwtFk'", TextView.class);
    mTvCjwtFkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_join_us, "field 'mTvJoinUs' and method 'onViewClicked'");
    target.mTvJoinUs = Utils.castView(view, R.id.tv_join_us, "field 'mTvJoinUs'", TextView.class);
    mTvJoinUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set, "field 'mTvSet' and method 'onViewClicked'");
    target.mTvSet = Utils.castView(view, R.id.tv_set, "field 'mTvSet'", TextView.class);
    mTvSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLltRealNameAuth = Utils.findRequiredViewAsType(source, R.id.llt_realNameAuth, "field 'mLltRealNameAuth'", LinearLayout.class);
    target.mLltDetailAuth = Utils.findRequiredViewAsType(source, R.id.llt_detailAuth, "field 'mLltDetailAuth'", LinearLayout.class);
    target.mLltVideoAuth = Utils.findRequiredViewAsType(source, R.id.llt_videoAuth, "field 'mLltVideoAuth'", LinearLayout.class);
    // The last of the fifteen clickable views. Its listener is detached at the end of unbind.
    view = Utils.findRequiredView(source, R.id.llt_user_msg, "field 'mLltUserMsg' and method 'onViewClicked'");
    target.mLltUserMsg = Utils.castView(view, R.id.llt_user_msg, "field 'mLltUserMsg'", LinearLayout.class);
    mLltUserMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the field resets below still have an
    // object to work on.
    MineFragment2 target = this.target;
    // Calling unbind twice fails here instead of running into null views later.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding counts as released even if a later step fails.
    this.target = null;

    // Nulling every field the constructor filled releases the fragment's references to the old
    // view hierarchy. Each field bound above must also appear in this list.
    target.mRefreshLayout = null;
    target.mViewStatusBar = null;
    target.mIvAvatar = null;
    target.mTvMineVerity = null;
    target.mTvName = null;
    target.mTvAgeCity = null;
    target.mTvId = null;
    target.mTvCopy = null;
    target.mIvAddImage = null;
    target.mRecyclerView = null;
    target.mTvQurezheng = null;
    target.mTvQuwanshan = null;
    target.mTvQubangding = null;
    target.mTvQushangchuan = null;
    target.mTvRose = null;
    target.mLltMyLittleHeart = null;
    target.mTvWallet = null;
    target.mLltMyWallet = null;
    target.mTvFocus = null;
    target.mLltMyFllow = null;
    target.mTvMyNews = null;
    target.mTvLbh = null;
    target.mTvCjwtFk = null;
    target.mTvJoinUs = null;
    target.mTvSet = null;
    target.mLltRealNameAuth = null;
    target.mLltDetailAuth = null;
    target.mLltVideoAuth = null;
    target.mLltUserMsg = null;

    // Removing each listener breaks the link from the view to the captured fragment. The view
    // field is then nulled so that this binding holds no views either.
    mTvCopyView.setOnClickListener(null);
    mTvCopyView = null;
    mIvAddImageView.setOnClickListener(null);
    mIvAddImageView = null;
    mTvQurezhengView.setOnClickListener(null);
    mTvQurezhengView = null;
    mTvQuwanshanView.setOnClickListener(null);
    mTvQuwanshanView = null;
    mTvQubangdingView.setOnClickListener(null);
    mTvQubangdingView = null;
    mTvQushangchuanView.setOnClickListener(null);
    mTvQushangchuanView = null;
    mLltMyLittleHeartView.setOnClickListener(null);
    mLltMyLittleHeartView = null;
    mLltMyWalletView.setOnClickListener(null);
    mLltMyWalletView = null;
    mLltMyFllowView.setOnClickListener(null);
    mLltMyFllowView = null;
    mTvMyNewsView.setOnClickListener(null);
    mTvMyNewsView = null;
    mTvLbhView.setOnClickListener(null);
    mTvLbhView = null;
    mTvCjwtFkView.setOnClickListener(null);
    mTvCjwtFkView = null;
    mTvJoinUsView.setOnClickListener(null);
    mTvJoinUsView = null;
    mTvSetView.setOnClickListener(null);
    mTvSetView = null;
    mLltUserMsgView.setOnClickListener(null);
    mLltUserMsgView = null;
  }
}
