/*
 * Connects the views of a DynamicDetailActivity to its fields and sends clicks on six of those
 * views to the activity's onViewClicked, passing along the view that was clicked. The constructor
 * looks up each view under a root view by resource id. The six clickable views are also kept in
 * private fields here, so that unbind can remove their listeners later. unbind clears every bound
 * field on the activity and every listener, and it may run only once per binding.
 */
package com.syvotor.liangqing.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotor.liangqing.R;
import com.syvotor.liangqing.view.widget.AnswerLayout;
import com.syvotor.liangqing.view.widget.MyJzvdStdNoTitleNoClarity;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class DynamicDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets this to null, and that is how a second
   * unbind call is detected.
   */
  private DynamicDetailActivity target;

  /**
   * This field and the five View fields below keep the clickable views only so that unbind can
   * detach their listeners. The activity's own fields hold the same views, cast to their declared
   * types.
   */
  private View mLltBackView;

  private View mIvAvatarView;

  private View mIvRightIconView;

  private View mVideoplayerView;

  private View mTvLikeSizeView;

  private View mLltTopViewView;

  @UiThread
  public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target) {
    // The window's decor view is used as the search root, so the activity's content view must
    // already be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicDetailActivity_ViewBinding(final DynamicDetailActivity target, View source) {
    this.target = target;

    // Reused as a scratch reference for each clickable view. The same view is first cast into its
    // field and then given a listener.
    View view;
    // findRequiredView throws an IllegalStateException if the id is absent under source. The
    // quoted description names the field in that error.
    target.mViewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mViewStatusBar'");
    target.mBackName = Utils.findRequiredViewAsType(source, R.id.back_name, "field 'mBackName'", TextView.class);
    // Looked up as a plain View first, so the same reference can be cast to the field's type and
    // also receive the click listener. The description names both the field and the handler, for
    // the error message.
    view = Utils.findRequiredView(source, R.id.llt_back, "field 'mLltBack' and method 'onViewClicked'");
    target.mLltBack = Utils.castView(view, R.id.llt_back, "field 'mLltBack'", LinearLayout.class);
    mLltBackView = view;
    // ButterKnife's DebouncingOnClickListener uses one flag shared by every debounced listener. A
    // second click that arrives before the flag is reset is dropped, so a rapid double tap calls
    // the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed on so that the activity's single handler can branch on its id
        // for all six views.
        target.onViewClicked(clickedView);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mLltRootTitle = Utils.findRequiredViewAsType(source, R.id.llt_root_title, "field 'mLltRootTitle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onViewClicked'");
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    mIvAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_right_icon, "field 'mIvRightIcon' and method 'onViewClicked'");
    target.mIvRightIcon = Utils.castView(view, R.id.iv_right_icon, "field 'mIvRightIcon'", ImageView.class);
    mIvRightIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The video player gets the same kind of listener, so its clicks also reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.videoplayer, "field 'mVideoplayer' and method 'onViewClicked'");
    target.mVideoplayer = Utils.castView(view, R.id.videoplayer, "field 'mVideoplayer'", MyJzvdStdNoTitleNoClarity.class);
    mVideoplayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mTvDescription'", TextView.class);
    target.mTvAllMsg = Utils.findRequiredViewAsType(source, R.id.tv_all_msg, "field 'mTvAllMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_like_size, "field 'mTvLikeSize' and method 'onViewClicked'");
    target.mTvLikeSize = Utils.castView(view, R.id.tv_like_size, "field 'mTvLikeSize'", TextView.class);
    mTvLikeSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvCommentSize = Utils.findRequiredViewAsType(source, R.id.tv_comment_size, "field 'mTvCommentSize'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.llt_top_view, "field 'mLltTopView' and method 'onViewClicked'");
    target.mLltTopView = Utils.castView(view, R.id.llt_top_view, "field 'mLltTopView'", LinearLayout.class);
    mLltTopViewView = view;
    // The top container is the last of the six views wired to the shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmoothRefreshLayout.class);
    target.mChatInputLayout = Utils.findRequiredViewAsType(source, R.id.chat_input_layout, "field 'mChatInputLayout'", AnswerLayout.class);
    target.mLltRootView = Utils.findRequiredViewAsType(source, R.id.llt_root_view, "field 'mLltRootView'", LinearLayout.class);
    target.mTvUnpass = Utils.findRequiredViewAsType(source, R.id.tv_unpass, "field 'mTvUnpass'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before any clearing, so a repeated
    // call fails on the null check and does not clear anything twice.
    DynamicDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to the view tree.
    target.mViewStatusBar = null;
    target.mBackName = null;
    target.mLltBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mViewLine = null;
    target.mLltRootTitle = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvAge = null;
    target.mIvRightIcon = null;
    target.mVideoplayer = null;
    target.mTvDescription = null;
    target.mTvAllMsg = null;
    target.mTvLikeSize = null;
    target.mTvCommentSize = null;
    target.mRecyclerView = null;
    target.mLltTopView = null;
    target.mRefreshLayout = null;
    target.mChatInputLayout = null;
    target.mLltRootView = null;
    target.mTvUnpass = null;

    // Removing each listener stops the views from calling into the activity after unbind. Each
    // saved view reference is then dropped.
    mLltBackView.setOnClickListener(null);
    mLltBackView = null;
    mIvAvatarView.setOnClickListener(null);
    mIvAvatarView = null;
    mIvRightIconView.setOnClickListener(null);
    mIvRightIconView = null;
    mVideoplayerView.setOnClickListener(null);
    mVideoplayerView = null;
    mTvLikeSizeView.setOnClickListener(null);
    mTvLikeSizeView = null;
    mLltTopViewView.setOnClickListener(null);
    mLltTopViewView = null;
  }
}
