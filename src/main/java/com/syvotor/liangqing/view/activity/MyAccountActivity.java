/*
 * Shows the account-binding page: a presenter loads the user's profile, and the phone and WeChat
 * rows are labelled and coloured from it. Tapping the WeChat row sends a WeChat authorization
 * request. When a WXLoginEvent arrives on the default RxBus, its code is sent to the bind
 * endpoint, and on success the row label and the cached user are updated. The presenter is
 * attached and the WeChat API is registered in initOthers, before getData runs and before any tap
 * can use them.
 */
package com.syvotor.liangqing.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.rxbus.RxBus;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.event.WXLoginEvent;
import com.syvotor.liangqing.manager.UserManager;
import com.syvotor.liangqing.model.MineModal;
import com.syvotor.liangqing.network.HttpCallBack;
import com.syvotor.liangqing.network.OKWrapper;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.presenter.UserIndexPresenter;
import com.syvotor.liangqing.presenter.iviews.IUserIndexView;
import com.syvotor.liangqing.utils.AppUtils;
import com.syvotor.liangqing.utils.HttpParamsUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.LinkedHashMap;

public class MyAccountActivity extends BaseActivity implements IUserIndexView {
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
    @BindView(R.id.tv_phone_bind_code)
    TextView mTvPhoneBindCode;
    @BindView(R.id.llt_phone_bind)
    LinearLayout mLltPhoneBind;
    @BindView(R.id.tv_wx_bind_code)
    TextView mTvWxBindCode;
    @BindView(R.id.llt_wx_bind)
    LinearLayout mLltWxBind;
    /**
     * Created and attached in initOthers, so getData must not run before initOthers.
     */
    private UserIndexPresenter mUserIndexPresenter;
    /**
     * Registered once in initOthers; onViewClicked sends every authorization request through it.
     */
    private IWXAPI wxApi;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_account;
    }

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.love_account_management));
    }

    @Override
    public void initOthers() {
        mUserIndexPresenter = new UserIndexPresenter(mContext);
        // Attaching routes the presenter's results back to userIndexSuccess and onFailure on this
        // activity.
        mUserIndexPresenter.attachView(this);

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        //将应用的appId注册到微信
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // The subscription keys on this activity and fires for each posted WXLoginEvent, so each
        // authorization code received triggers one bind request.
        RxBus.getDefault().subscribe(this, new RxBus.Callback<WXLoginEvent>() {
            @Override
            public void onEvent(WXLoginEvent wxLoginEvent) {
                LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                params.put("code",wxLoginEvent.code);
                // addCommonParams merges the shared request parameters into the map, which already
                // holds the code.
                OKWrapper.http(OKWrapper.api().UserBindWx(HttpParamsUtils.addCommonParams(params)), new HttpCallBack<Object>() {
                    @Override
                    public void onError() {
                        AppUtils.showToast("网络错误");
                    }

                    @Override
                    public void onSuccess(ResponseResult<Object> result) {
                        // A null result and any code other than 200 both count as failure. For
                        // example, code 500 shows the failure toast and leaves the label and
                        // cached user untouched.
                        if (result == null || result.code != 200) {
                            AppUtils.showToast("绑定失败");
                            return;
                        }
                        AppUtils.showToast("绑定成功");
                        // This is the same literal that onViewClicked compares against, so a
                        // second tap on the WeChat row is blocked without reloading.
                        mTvWxBindCode.setText("已绑定");
                        // Makes the cached user's wechat field non-empty to match the new label.
                        UserManager.getInstance().getUserInfo().wechat = "bangding";
                    }
                });
            }
        });
        // Runs last, so the presenter is already attached when userIndex is called.
        getData();
    }

    @Override
    public void getData() {
        mUserIndexPresenter.userIndex();
        // The dialog is dismissed in both userIndexSuccess and onFailure, so every request ends by
        // closing it.
        showLoadingDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler to the inflated layout.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.llt_back, R.id.llt_phone_bind, R.id.llt_wx_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llt_back:
                finish();
                break;
            case R.id.llt_phone_bind:
                startActivity(ChangeBindActivity.class);
                break;
            case R.id.llt_wx_bind:
                // The bound state is read from the label text rather than from the user model, so
                // it only reflects what the last load or bind wrote.
                String wxStatus = mTvWxBindCode.getText().toString().trim();
                if (wxStatus.equals("已绑定")) {
                   showToast("此微信已绑定过账号");
                    return;
                }
                SendAuth.Req req = new SendAuth.Req();
                // Asks for user-info scope, so the code that comes back can be exchanged for
                // profile data.
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                //用户授权
                wxApi.sendReq(req);
                break;
        }
    }

    @Override
    public void userIndexSuccess(ResponseResult<MineModal> result) {
        dissMissDialog();
        // A null or empty wechat field counts as unbound. For example, "" gives the unbound label
        // in colorMain; any non-empty value gives the bound label in grey.
        if (TextUtils.isEmpty(result.data.user.wechat)) {
            mTvWxBindCode.setText("未绑定");
            mTvWxBindCode.setTextColor(getResources().getColor(R.color.colorMain));
        } else {
            mTvWxBindCode.setText("已绑定");
            mTvWxBindCode.setTextColor(getResources().getColor(R.color.black_999999));
        }

        // The same rule applies to tel, but a bound phone shows a change-binding label. The phone
        // row opens ChangeBindActivity whatever this label says.
        if (TextUtils.isEmpty(result.data.user.tel)) {
            mTvPhoneBindCode.setText("未绑定");
            mTvPhoneBindCode.setTextColor(getResources().getColor(R.color.colorMain));
        } else {
            mTvPhoneBindCode.setText("修改绑定");
            mTvPhoneBindCode.setTextColor(getResources().getColor(R.color.black_999999));
        }
    }

    @Override
    public void onFailure(String msg) {
        // Only the dialog is closed, so the labels keep whatever text the layout or an earlier
        // load gave them.
        dissMissDialog();
    }
}
