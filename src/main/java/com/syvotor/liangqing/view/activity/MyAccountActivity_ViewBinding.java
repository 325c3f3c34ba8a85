/*
 * Connects MyAccountActivity to its layout. It finds each view by id inside the source view,
 * stores it in the matching activity field, and attaches debouncing click listeners to the back,
 * phone and WeChat rows. Each listener passes the clicked view to onViewClicked, where the view's
 * id selects the branch. unbind reverses all of this and may be called only once.
 */
package com.syvotor.liangqing.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotor.liangqing.R;

public class MyAccountActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
   */
  private MyAccountActivity target;

  /**
   * The three clickable views are kept here so unbind can detach their listeners after the
   * activity's fields are nulled.
   */
  private View lltBackView;

  private View lltPhoneBindView;

  private View lltWxBindView;

  public MyAccountActivity_ViewBinding(MyAccountActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public MyAccountActivity_ViewBinding(final MyAccountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent, so a layout without
    // this view breaks at bind time rather than later.
    target.mViewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mViewStatusBar'");
    target.mBackName = Utils.findRequiredViewAsType(source, R.id.back_name, "field 'mBackName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llt_back, "field 'mLltBack' and method 'onViewClicked'");
    // castView checks the found view is a LinearLayout, again naming the field in the error.
    target.mLltBack = Utils.castView(view, R.id.llt_back, "field 'mLltBack'", LinearLayout.class);
    lltBackView = view;
    // The debouncing listener drops rapid repeat taps, so one burst of clicks starts at most one
    // action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, since all three rows share onViewClicked and it switches
        // on the view id.
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mLltRootTitle = Utils.findRequiredViewAsType(source, R.id.llt_root_title, "field 'mLltRootTitle'", LinearLayout.class);
    target.mTvPhoneBindCode = Utils.findRequiredViewAsType(source, R.id.tv_phone_bind_code, "field 'mTvPhoneBindCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llt_phone_bind, "field 'mLltPhoneBind' and method 'onViewClicked'");
    target.mLltPhoneBind = Utils.castView(view, R.id.llt_phone_bind, "field 'mLltPhoneBind'", LinearLayout.class);
    lltPhoneBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvWxBindCode = Utils.findRequiredViewAsType(source, R.id.tv_wx_bind_code, "field 'mTvWxBindCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llt_wx_bind, "field 'mLltWxBind' and method 'onViewClicked'");
    target.mLltWxBind = Utils.castView(view, R.id.llt_wx_bind, "field 'mLltWxBind'", LinearLayout.class);
    lltWxBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyAccountActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewStatusBar = null;
    target.mBackName = null;
    target.mLltBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mViewLine = null;
    target.mLltRootTitle = null;
    target.mTvPhoneBindCode = null;
    target.mLltPhoneBind = null;
    target.mTvWxBindCode = null;
    target.mLltWxBind = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners.
    lltBackView.setOnClickListener(null);
    lltBackView = null;
    lltPhoneBindView.setOnClickListener(null);
    lltPhoneBindView = null;
    lltWxBindView.setOnClickListener(null);
    lltWxBindView = null;
  }
}
