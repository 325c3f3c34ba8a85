/*
 * Settings screen that shows the installed version and sends each settings row to another screen,
 * a web page or an update check. Views are bound in onCreate after the base class's onCreate.
 * initTitle fills the title and initOthers fills the version text. A single click handler switches
 * on the tapped view's id to choose the action.
 */
package com.syvotor.liangqing.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huawei.hms.framework.common.PackageUtils;
import com.syvotor.liangqing.AppUMS;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.base.BaseContent;
import com.syvotor.liangqing.utils.VersionHelper;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.view_status_bar)
    View mViewStatusBar;
    @BindView(R.id.back_name)
    TextView mBackName;
    @BindView(R.id.llt_back)
    LinearLayout mLltBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.llt_root_title)
    LinearLayout mLltRootTitle;
    @BindView(R.id.tv_dont_disturb)
    TextView mTvDontDisturb;
    @BindView(R.id.tv_account_management)
    TextView mTvAccountManagement;
    @BindView(R.id.tv_real_name_authentication)
    TextView mTvRealNameAuthentication;
    @BindView(R.id.tv_blacklist)
    TextView mTvBlacklist;
    @BindView(R.id.tv_user_agreement)
    TextView mTvUserAgreement;
    @BindView(R.id.tv_privacy_guide)
    TextView mTvPrivacyGuide;
    @BindView(R.id.tv_safety_guide)
    TextView mTvSafetyGuide;
    /**
     * Holds the update-check row, which is a LinearLayout rather than a TextView; it is the click
     * target for R.id.llt_check_for_updates.
     */
    @BindView(R.id.llt_check_for_updates)
    LinearLayout mTvCheckForUpdates;
    @BindView(R.id.tv_about_lq)
    TextView mTvAboutLq;
    @BindView(R.id.tv_login_out)
    TextView mTvLoginOut;
    @BindView(R.id.tv_version)
    TextView mTvVersion;

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.love_set));
    }

    @Override
    public void initOthers() {
        // The label is the literal prefix joined directly to the package's version name, with no
        // space between them; the name is read from the installed package through mContext.
        mTvVersion.setText("版本号：" + PackageUtils.getVersionName(mContext));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens here, after super.onCreate, so the @BindView fields stay null until this
        // line returns.
        ButterKnife.bind(this);
    }

    /**
     * Each id listed here has a matching case below. An id added to this list without a case would
     * get a listener but do nothing when tapped.
     */
    @OnClick({R.id.llt_back, R.id.llt_check_for_updates, R.id.tv_about_lq, R.id.tv_account_management, R.id.tv_blacklist, R.id.tv_dont_disturb, R.id.tv_login_out, R.id.tv_privacy_guide, R.id.tv_real_name_authentication, R.id.tv_safety_guide, R.id.tv_user_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llt_back:
                finish();
                break;
            case R.id.llt_check_for_updates:
                // Hands the update check to the shared VersionHelper instance, with this activity
                // as its context.
                VersionHelper.getInstance().init(this, true);
                break;
            case R.id.tv_about_lq:
                // The four web-page rows each open WebviewActivity with a BaseContent address and
                // a localized title string.
                WebviewActivity.start(mContext, BaseContent.UserAboutLq, getString(R.string.love_about_lq));
                break;
            case R.id.tv_account_management:
                startActivity(MyAccountActivity.class);
                break;
            case R.id.tv_blacklist:
                startActivity(BlacklistActivity.class);
                break;
            case R.id.tv_dont_disturb:
                startActivity(MyNotifyActivity.class);
                break;
            case R.id.tv_login_out:
                // Opens the login screen through AppUMS and then closes settings. Nothing else in
                // this method clears stored user data.
                AppUMS.getInstance().openLoginActivity(mContext);
                finish();
                break;
            case R.id.tv_privacy_guide:
                WebviewActivity.start(mContext, BaseContent.UserPrivacyGuide, getString(R.string.love_privacy_guide));
                break;
            case R.id.tv_real_name_authentication:
                startActivity(RealNameAuthActivity.class);
                break;
            case R.id.tv_safety_guide:
                WebviewActivity.start(mContext, BaseContent.UserSafetyGuide, getString(R.string.love_safety_guide));
                break;
            case R.id.tv_user_agreement:
                WebviewActivity.start(mContext, BaseContent.UserAgreement, getString(R.string.love_user_agreement));
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_setting;
    }
}
