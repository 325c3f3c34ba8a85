/*
 * Connects a BindPhoneActivity to its layout. The constructor finds each required view by id under
 * a root view and stores it in the activity's matching field. It also wires the back, send-message
 * and next views to the activity's onViewClicked(View) through debouncing click listeners.
 * References to those three clickable views are kept here so unbind can remove their listeners.
 * The binding needs the activity's views to exist when it is built, and unbind may run only once;
 * afterwards the activity's view fields are null.
 */
package com.syvotor.liangqing.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotor.liangqing.R;
import com.syvotor.liangqing.view.widget.ClearEditText;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private BindPhoneActivity target;

  /**
   * Kept only so unbind can detach the listener; the activity's own mLltBack field is nulled
   * separately.
   */
  private View mLltBackView;

  private View mTvSendMsgView;

  private View mTvNextView;

  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Uses the window's decor view as root, so the lookup covers the whole activity hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.mViewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mViewStatusBar'");
    target.mBackName = Utils.findRequiredViewAsType(source, R.id.back_name, "field 'mBackName'", TextView.class);
    // The description string appears only in the exception Utils throws when the id is missing or,
    // in castView, of the wrong type, so binding fails at once instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.llt_back, "field 'mLltBack' and method 'onViewClicked'");
    target.mLltBack = Utils.castView(view, R.id.llt_back, "field 'mLltBack'", LinearLayout.class);
    mLltBackView = view;
    // The debouncing listener drops repeat clicks that arrive before the first one has been
    // handled, so a double tap calls onViewClicked once; the clicked view is forwarded so the
    // activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mLltRootTitle = Utils.findRequiredViewAsType(source, R.id.llt_root_title, "field 'mLltRootTitle'", LinearLayout.class);
    // Both phone and code inputs are bound as ClearEditText; a layout element of another type
    // makes this throw.
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", ClearEditText.class);
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_msg, "field 'mTvSendMsg' and method 'onViewClicked'");
    target.mTvSendMsg = Utils.castView(view, R.id.tv_send_msg, "field 'mTvSendMsg'", TextView.class);
    mTvSendMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    mTvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second unbind fails here rather than going on to the already-cleared listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so the guard above trips on any later call.
    this.target = null;

    target.mViewStatusBar = null;
    target.mBackName = null;
    target.mLltBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mViewLine = null;
    target.mLltRootTitle = null;
    target.mTvPhone = null;
    target.mTvCode = null;
    target.mTvSendMsg = null;
    target.mTvNext = null;

    // Listeners are removed so the anonymous classes, which capture target, no longer link the
    // views to the activity.
    mLltBackView.setOnClickListener(null);
    mLltBackView = null;
    mTvSendMsgView.setOnClickListener(null);
    mTvSendMsgView = null;
    mTvNextView.setOnClickListener(null);
    mTvNextView = null;
  }
}
