/*
 * Connects ChooseAddressActivity's view fields to views looked up by id under a source view, and
 * routes clicks on the back_name view to onViewClicked. unbind reverses this and may run only
 * once.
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

public class ChooseAddressActivity_ViewBinding implements Unbinder {
  private ChooseAddressActivity target;

  private View view7f090068;

  /**
   * Uses the activity window's decor view as the root to search, so the layout must already be set
   * when this runs.
   */
  public ChooseAddressActivity_ViewBinding(ChooseAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseAddressActivity_ViewBinding(final ChooseAddressActivity target, View source) {
    this.target = target;

    target.mViewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mViewStatusBar'");
    View view;
    // back_name is bound both as a field and as a click target; the view is kept in view7f090068
    // so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.back_name, "field 'mBackName' and method 'onViewClicked'");
    target.mBackName = Utils.castView(view, R.id.back_name, "field 'mBackName'", TextView.class);
    view7f090068 = view;
    // The debouncing listener drops taps that come too close after one another before calling
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mLltBack = Utils.findRequiredViewAsType(source, R.id.llt_back, "field 'mLltBack'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mLltRootTitle = Utils.findRequiredViewAsType(source, R.id.llt_root_title, "field 'mLltRootTitle'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChooseAddressActivity target = this.target;
    // A second unbind fails here instead of quietly clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewStatusBar = null;
    target.mBackName = null;
    target.mLltBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mViewLine = null;
    target.mLltRootTitle = null;
    target.mRecyclerView = null;

    // Detaching the listener drops the reference to target held by the anonymous listener, so the
    // view no longer keeps the activity reachable.
    view7f090068.setOnClickListener(null);
    view7f090068 = null;
  }
}
