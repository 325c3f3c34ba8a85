/*
 * Connects CommentDialogActivity's @BindView fields and onViewClicked to views in its layout, and
 * undoes that in unbind. Each required view is found by id in the source view, which defaults to
 * the window's decor view, and is cast to its field's type. The close button, the backdrop view
 * and the top bar each get a debounced click listener that forwards to onViewClicked. unbind nulls
 * every field, detaches those three listeners and may run only once.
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

import com.syvotor.liangqing.R;
import com.syvotor.liangqing.view.widget.AnswerLayout;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class CommentDialogActivity_ViewBinding implements Unbinder {
  private CommentDialogActivity target;

  /**
   * Kept only so that unbind can detach this view's click listener.
   */
  private View ivCloseView;

  private View viewView;

  private View lltTopViewView;

  public CommentDialogActivity_ViewBinding(CommentDialogActivity target) {
    // The decor view covers the whole window, so any id in the activity's content layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public CommentDialogActivity_ViewBinding(final CommentDialogActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException with this description if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    ivCloseView = view;
    // The debouncing listener drops a click that arrives before the previous one is handled, so a
    // quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmoothRefreshLayout.class);
    target.mChatInputLayout = Utils.findRequiredViewAsType(source, R.id.chat_input_layout, "field 'mChatInputLayout'", AnswerLayout.class);
    view = Utils.findRequiredView(source, R.id.view, "field 'mView' and method 'onViewClicked'");
    // mView is a plain View, so no cast is needed.
    target.mView = view;
    viewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llt_top_view, "field 'mLltTopView' and method 'onViewClicked'");
    target.mLltTopView = Utils.castView(view, R.id.llt_top_view, "field 'mLltTopView'", LinearLayout.class);
    lltTopViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CommentDialogActivity target = this.target;
    // A second unbind call fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mRefreshLayout = null;
    target.mChatInputLayout = null;
    target.mView = null;
    target.mLltTopView = null;
    target.mTvTotal = null;
    target.mRecyclerView = null;

    // Removing the listeners drops the anonymous classes, which hold references to target.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    viewView.setOnClickListener(null);
    viewView = null;
    lltTopViewView.setOnClickListener(null);
    lltTopViewView = null;
  }
}
