/*
 * Connects a ChangeBindActivity to its layout. The constructor looks up each required view by id
 * under a root view and stores it in the activity's matching field. Clicks on the back,
 * send-message and next views go to onViewClicked(View) through debouncing listeners. The phone
 * view is bound as a plain TextView and the code input as ClearEditText, matching the activity's
 * field types. The three clickable views are kept here only so unbind can detach their listeners;
 * unbind then nulls each bound field and may run once.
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

public class ChangeBindActivity_ViewBinding implements Unbinder {
  private ChangeBindActivity target;

  private View mLltBackView;

  private View mTvSendMsgView;

  private View mTvNextView;

  public ChangeBindActivity_ViewBinding(ChangeBindActivity target) {
    // Uses the window's decor view, so any id in the activity's content is found.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeBindActivity_ViewBinding(final ChangeBindActivity target, View source) {
    this.target = target;

    View view;
    target.mViewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mViewStatusBar'");
    target.mBackName = Utils.findRequiredViewAsType(source, R.id.back_name, "field 'mBackName'", TextView.class);
    // The lookup throws with this description if the id is absent, and castView throws if the view
    // is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.llt_back, "field 'mLltBack' and method 'onViewClicked'");
    target.mLltBack = Utils.castView(view, R.id.llt_back, "field 'mLltBack'", LinearLayout.class);
    mLltBackView = view;
    // All three listeners call the same onViewClicked with the clicked view, which the activity
    // switches on by id; debouncing drops repeat clicks that arrive before the first is handled.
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
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mEtVerCode = Utils.findRequiredViewAsType(source, R.id.et_ver_code, "field 'mEtVerCode'", ClearEditText.class);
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
    ChangeBindActivity target = this.target;
    // Throws on a second call; target is cleared next so the check holds afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewStatusBar = null;
    target.mBackName = null;
    target.mLltBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mViewLine = null;
    target.mLltRootTitle = null;
    target.mTvPhone = null;
    target.mEtVerCode = null;
    target.mTvSendMsg = null;
    target.mTvNext = null;

    // Detaching the listeners ends the link from these views to the activity captured by the
    // anonymous classes.
    mLltBackView.setOnClickListener(null);
    mLltBackView = null;
    mTvSendMsgView.setOnClickListener(null);
    mTvSendMsgView = null;
    mTvNextView.setOnClickListener(null);
    mTvNextView = null;
  }
}
