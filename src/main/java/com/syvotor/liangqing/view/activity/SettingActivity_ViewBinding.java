/*
 * Binds SettingActivity's eighteen view fields from a view tree and routes clicks on eleven of
 * them to the activity's onViewClicked(View). Each clickable view is looked up once and cast to
 * its field type. It is then stored in a private field of this class and given a debounced
 * listener that passes the tapped view on, so the activity can switch on its id. unbind reverses
 * this: it clears the activity's fields first, then detaches and drops each listener. A second
 * call throws.
 */
package com.syvotor.liangqing.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotor.liangqing.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads null here as a sign of a repeated call.
   */
  private SettingActivity target;

  /**
   * One field per clickable view, kept only so that unbind can remove its listener; these hold the
   * views separately from the activity's own fields, which are nulled first.
   */
  private View lltBackView;

  private View dontDisturbView;

  private View accountManagementView;

  private View realNameAuthenticationView;

  private View blacklistView;

  private View userAgreementView;

  private View privacyGuideView;

  private View safetyGuideView;

  private View checkForUpdatesView;

  private View aboutLqView;

  private View loginOutView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the decor view as the lookup root, so any id under the window's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and the description string names
    // the field in that error.
    target.mViewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mViewStatusBar'");
    target.mBackName = Utils.findRequiredViewAsType(source, R.id.back_name, "field 'mBackName'", TextView.class);
    // Clickable views are found by a plain lookup first and castView second, so one found view
    // serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.llt_back, "field 'mLltBack' and method 'onViewClicked'");
    target.mLltBack = Utils.castView(view, R.id.llt_back, "field 'mLltBack'", LinearLayout.class);
    lltBackView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main looper
    // runs its re-enable step. A quick double tap therefore opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, and its id selects the branch in SettingActivity.onViewClicked.
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mLltRootTitle = Utils.findRequiredViewAsType(source, R.id.llt_root_title, "field 'mLltRootTitle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_dont_disturb, "field 'mTvDontDisturb' and method 'onViewClicked'");
    target.mTvDontDisturb = Utils.castView(view, R.id.tv_dont_disturb, "field 'mTvDontDisturb'", TextView.class);
    dontDisturbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account_management, "field 'mTvAccountManagement' and method 'onViewClicked'");
    target.mTvAccountManagement = Utils.castView(view, R.id.tv_account_management, "field 'mTvAccountManagement'", TextView.class);
    accountManagementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_real_name_authentication, "field 'mTvRealNameAuthentication' and method 'onViewClicked'");
    target.mTvRealNameAuthentication = Utils.castView(view, R.id.tv_real_name_authentication, "field 'mTvRealNameAuthentication'", TextView.class);
    realNameAuthenticationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_blacklist, "field 'mTvBlacklist' and method 'onViewClicked'");
    target.mTvBlacklist = Utils.castView(view, R.id.tv_blacklist, "field 'mTvBlacklist'", TextView.class);
    blacklistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'mTvUserAgreement' and method 'onViewClicked'");
    target.mTvUserAgreement = Utils.castView(view, R.id.tv_user_agreement, "field 'mTvUserAgreement'", TextView.class);
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_guide, "field 'mTvPrivacyGuide' and method 'onViewClicked'");
    target.mTvPrivacyGuide = Utils.castView(view, R.id.tv_privacy_guide, "field 'mTvPrivacyGuide'", TextView.class);
    privacyGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_safety_guide, "field 'mTvSafetyGuide' and method 'onViewClicked'");
    target.mTvSafetyGuide = Utils.castView(view, R.id.tv_safety_guide, "field 'mTvSafetyGuide'", TextView.class);
    safetyGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view is cast to LinearLayout to match the declared field type, and castView throws if
    // the layout uses another class for this id.
    view = Utils.findRequiredView(source, R.id.llt_check_for_updates, "field 'mTvCheckForUpdates' and method 'onViewClicked'");
    target.mTvCheckForUpdates = Utils.castView(view, R.id.llt_check_for_updates, "field 'mTvCheckForUpdates'", LinearLayout.class);
    checkForUpdatesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_lq, "field 'mTvAboutLq' and method 'onViewClicked'");
    target.mTvAboutLq = Utils.castView(view, R.id.tv_about_lq, "field 'mTvAboutLq'", TextView.class);
    aboutLqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_out, "field 'mTvLoginOut' and method 'onViewClicked'");
    target.mTvLoginOut = Utils.castView(view, R.id.tv_login_out, "field 'mTvLoginOut'", TextView.class);
    loginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the last lookup. If a required view above is missing, the constructor throws before
    // reaching this point, and any listeners already attached stay in place.
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second call finds target null and throws here, before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later unbind call fails at the guard above.
    this.target = null;

    // The order in which fields are cleared does not matter, because none of them is read during
    // clearing.
    target.mViewStatusBar = null;
    target.mBackName = null;
    target.mLltBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mViewLine = null;
    target.mLltRootTitle = null;
    target.mTvDontDisturb = null;
    target.mTvAccountManagement = null;
    target.mTvRealNameAuthentication = null;
    target.mTvBlacklist = null;
    target.mTvUserAgreement = null;
    target.mTvPrivacyGuide = null;
    target.mTvSafetyGuide = null;
    target.mTvCheckForUpdates = null;
    target.mTvAboutLq = null;
    target.mTvLoginOut = null;
    target.mTvVersion = null;

    // Removing each listener drops the anonymous class's reference to the activity, captured as
    // final target, so the views no longer keep the activity reachable.
    lltBackView.setOnClickListener(null);
    lltBackView = null;
    dontDisturbView.setOnClickListener(null);
    dontDisturbView = null;
    accountManagementView.setOnClickListener(null);
    accountManagementView = null;
    realNameAuthenticationView.setOnClickListener(null);
    realNameAuthenticationView = null;
    blacklistView.setOnClickListener(null);
    blacklistView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    privacyGuideView.setOnClickListener(null);
    privacyGuideView = null;
    safetyGuideView.setOnClickListener(null);
    safetyGuideView = null;
    checkForUpdatesView.setOnClickListener(null);
    checkForUpdatesView = null;
    aboutLqView.setOnClickListener(null);
    aboutLqView = null;
    loginOutView.setOnClickListener(null);
    loginOutView = null;
  }
}
