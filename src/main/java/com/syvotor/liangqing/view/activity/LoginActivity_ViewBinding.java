/*
 * Wires the login screen's views into a LoginActivity's fields and sends clicks on four of them to
 * its one onViewClicked handler. The constructor looks up each view by id under the source view
 * and stores it on the target. For each clickable view it also keeps a private reference and
 * attaches a debouncing listener. unbind then clears the target fields and removes those
 * listeners, and it throws if it is called a second time.
 */
package com.syvotor.liangqing.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotor.liangqing.R;
import com.syvotor.liangqing.view.widget.AutoPollRecyclerView;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View mPhoneLoginView;

  private View mWxLoginView;

  private View mPersonFuncView;

  private View mPersonSecretView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the activity window's decor view as the root, so each id is searched across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The recycler view is only bound to a field and gets no listener, so there is no private
    // reference for it to clear in unbind.
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", AutoPollRecyclerView.class);
    // findRequiredView fails instead of returning null when the id is absent, and the description
    // string names the missing field and method in that failure.
    view = Utils.findRequiredView(source, R.id.tv_phone_login, "field 'mTvPhoneLogin' and method 'onViewClicked'");
    target.mTvPhoneLogin = Utils.castView(view, R.id.tv_phone_login, "field 'mTvPhoneLogin'", LinearLayout.class);
    // Kept so unbind can still remove the listener after the target's field has been set to null.
    mPhoneLoginView = view;
    // All four listeners forward to the same onViewClicked and pass the clicked view, so the
    // handler can tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wx_login, "field 'mLlWxLogin' and method 'onViewClicked'");
    target.mLlWxLogin = Utils.castView(view, R.id.ll_wx_login, "field 'mLlWxLogin'", LinearLayout.class);
    mWxLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_person_func, "field 'mTvPersonFunc' and method 'onViewClicked'");
    target.mTvPersonFunc = Utils.castView(view, R.id.tv_person_func, "field 'mTvPersonFunc'", TextView.class);
    mPersonFuncView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_person_secret, "field 'mTvPersonSecret' and method 'onViewClicked'");
    target.mTvPersonSecret = Utils.castView(view, R.id.tv_person_secret, "field 'mTvPersonSecret'", TextView.class);
    mPersonSecretView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so the guard above trips on any later call.
    this.target = null;

    target.mRecyclerview = null;
    target.mTvPhoneLogin = null;
    target.mLlWxLogin = null;
    target.mTvPersonFunc = null;
    target.mTvPersonSecret = null;

    // Listeners are removed through the stored views, not the target's fields, because those
    // fields were just set to null.
    mPhoneLoginView.setOnClickListener(null);
    mPhoneLoginView = null;
    mWxLoginView.setOnClickListener(null);
    mWxLoginView = null;
    mPersonFuncView.setOnClickListener(null);
    mPersonFuncView = null;
    mPersonSecretView.setOnClickListener(null);
    mPersonSecretView = null;
  }
}
