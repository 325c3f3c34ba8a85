/*
 * Binds ImageActivity's layout views to its fields and routes taps on the back row to
 * onViewClicked. The views are found from the decor view, or from a given root, and each required
 * lookup throws if its id is missing. unbind nulls the fields and detaches the listener, and it
 * may run only once.
 */
package com.syvotor.liangqing.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotor.liangqing.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ImageActivity_ViewBinding implements Unbinder {
  private ImageActivity target;

  private View viewLltBack;

  public ImageActivity_ViewBinding(ImageActivity target) {
    // Using the decor view as the root requires the content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public ImageActivity_ViewBinding(final ImageActivity target, View source) {
    this.target = target;

    target.mViewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mViewStatusBar'");
    target.mBackName = Utils.findRequiredViewAsType(source, R.id.back_name, "field 'mBackName'", TextView.class);
    View view;
    // A single lookup serves both the field and the click handler; the message names both uses for
    // the error when the id is missing.
    view = Utils.findRequiredView(source, R.id.llt_back, "field 'mLltBack' and method 'onViewClicked'");
    target.mLltBack = Utils.castView(view, R.id.llt_back, "field 'mLltBack'", LinearLayout.class);
    viewLltBack = view;
    // The debouncing listener ignores repeat clicks until the main thread re-enables it, so a
    // double tap calls onViewClicked, and finish, once.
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
    // The typed lookups throw when the found view is not of the requested class.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mRltRootView = Utils.findRequiredViewAsType(source, R.id.rlt_root_view, "field 'mRltRootView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ImageActivity target = this.target;
    // Rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewStatusBar = null;
    target.mBackName = null;
    target.mLltBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mViewLine = null;
    target.mLltRootTitle = null;
    target.mViewPager = null;
    target.mMagicIndicator = null;
    target.mRltRootView = null;

    // Detaching the listener drops its captured reference to the activity.
    viewLltBack.setOnClickListener(null);
    viewLltBack = null;
  }
}
