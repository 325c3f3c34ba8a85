/*
 * Binds a TalkActivity's title bar views, divider, header row and recycler view into its fields.
 * Taps on the back container go to onViewClicked, which finishes the activity. The constructor
 * resolves each id under a root view, which is the window's decor view by default. unbind clears
 * every field and the listener once, and a second call throws.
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

public class TalkActivity_ViewBinding implements Unbinder {
  private TalkActivity target;

  /**
   * Held only so unbind can remove its click listener.
   */
  private View view2131296907;

  public TalkActivity_ViewBinding(TalkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TalkActivity_ViewBinding(final TalkActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if an id is missing from the inflated layout, and the message names the
    // field.
    target.mViewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mViewStatusBar'");
    target.mBackName = Utils.findRequiredViewAsType(source, R.id.back_name, "field 'mBackName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llt_back, "field 'mLltBack' and method 'onViewClicked'");
    target.mLltBack = Utils.castView(view, R.id.llt_back, "field 'mLltBack'", LinearLayout.class);
    view2131296907 = view;
    // The debouncing listener ignores repeat taps that arrive before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mLltRootTitle = Utils.findRequiredViewAsType(source, R.id.llt_root_title, "field 'mLltRootTitle'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TalkActivity target = this.target;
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

    // Detaching the listener releases the anonymous class's hold on the activity.
    view2131296907.setOnClickListener(null);
    view2131296907 = null;
  }
}
