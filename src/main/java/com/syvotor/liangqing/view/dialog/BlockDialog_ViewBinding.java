/*
 * Connects BlockDialog's three text views and its shared click method. The constructor looks up
 * each id in a source view, casts it into the dialog's field and attaches a debounced listener
 * that forwards to onViewClicked. unbind clears those fields and listeners, and the three view
 * references are kept only so unbind can detach the listeners.
 */
package com.syvotor.liangqing.view.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotor.liangqing.R;

public class BlockDialog_ViewBinding implements Unbinder {
  private BlockDialog target;

  private View mReportView;

  private View mBlockView;

  private View mCancelView;

  @UiThread
  public BlockDialog_ViewBinding(BlockDialog target) {
    // Uses the window's decor view as the search root, so the dialog's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlockDialog_ViewBinding(final BlockDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent and castView throws if the view is not a
    // TextView, so the layout must hold all three ids with that type.
    view = Utils.findRequiredView(source, R.id.tv_report, "field 'mTvReport' and method 'onViewClicked'");
    target.mTvReport = Utils.castView(view, R.id.tv_report, "field 'mTvReport'", TextView.class);
    mReportView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so a quick
    // double tap is forwarded once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_block, "field 'mTvBlock' and method 'onViewClicked'");
    target.mTvBlock = Utils.castView(view, R.id.tv_block, "field 'mTvBlock'", TextView.class);
    mBlockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    mCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockDialog target = this.target;
    // A second call to unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvReport = null;
    target.mTvBlock = null;
    target.mTvCancel = null;

    mReportView.setOnClickListener(null);
    mReportView = null;
    mBlockView.setOnClickListener(null);
    mBlockView = null;
    mCancelView.setOnClickListener(null);
    mCancelView = null;
  }
}
