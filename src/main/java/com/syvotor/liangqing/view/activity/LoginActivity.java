/*
 * Login entry screen: it shows an auto-scrolling two-column grid and offers phone login, WeChat
 * login, and the user agreement and privacy pages. A WeChat tap sends a SendAuth request, and the
 * outcome returns as a WXLoginEvent on RxBus. Code 200 saves the user, logs in through UkitHelper
 * and opens MainActivity, while 301 opens WXLoginRegisterActivity with the openid. Any
 * WXLoginEvent, and any LoginEvent, finishes this screen. isLogin blocks repeated WeChat requests
 * until a result event arrives.
 */
package com.syvotor.liangqing.view.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.rxbus.RxBus;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.base.BaseContent;
import com.syvotor.liangqing.event.LoginEvent;
import com.syvotor.liangqing.event.WXLoginEvent;
import com.syvotor.liangqing.manager.UserManager;
import com.syvotor.liangqing.model.UidModel;
import com.syvotor.liangqing.ukit.UkitHelper;
import com.syvotor.liangqing.ukit.utils.Utils;
import com.syvotor.liangqing.view.adapter.AutoAdapter;
import com.syvotor.liangqing.view.widget.AutoPollRecyclerView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.recyclerview)
    AutoPollRecyclerView mRecyclerview;
    @BindView(R.id.tv_phone_login)
    LinearLayout mTvPhoneLogin;
    @BindView(R.id.ll_wx_login)
    LinearLayout mLlWxLogin;
    @BindView(R.id.tv_person_func)
    TextView mTvPersonFunc;
    @BindView(R.id.tv_person_secret)
    TextView mTvPersonSecret;

    private IWXAPI api;
    /**
     * Set when a WeChat request is sent and cleared only when a WXLoginEvent arrives; until then,
     * further WeChat taps are ignored.
     */
    private Boolean isLogin = false;

    @Override
    public Boolean onStartTip() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initTitle() {
        // Creates the WeChat API handle that sendReq uses below.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        mRecyclerview = findViewById(R.id.recyclerview);
    }

    @Override
    public void initOthers() {
        Utils.checkPermission(this);

        // Two-column vertical staggered grid for the scrolling list.
        mRecyclerview.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        AutoAdapter autoAdapter = new AutoAdapter();
        mRecyclerview.setAdapter(autoAdapter);

        initSubscribe();
    }

    @Override
    protected boolean isUseFullScreenMode() {
        return true;
    }

    private void initSubscribe() {

        RxBus.getDefault().subscribe(this, new RxBus.Callback<WXLoginEvent>() {
            @Override
            public void onEvent(WXLoginEvent o) {
                // Cleared first so a later tap can start a new request.
                isLogin = false;

                // Routes by result: 200 enters the app and 301 goes to registration. Any other
                // code, for example 500, skips both and only finishes the screen.
                if (o.code == 200) {
                    UserManager.getInstance().saveUserInfo(o.info);
                    UkitHelper.login();
                    startActivity(MainActivity.class);
                }else if (o.code == 301){
                    UidModel model =  new UidModel();
                    // Only the openid is copied into the model passed to registration.
                    model.openid = o.info.openid;
                    startActivity(WXLoginRegisterActivity.class,model);
                }
                finish();
            }
        });

        RxBus.getDefault().subscribe(this, new RxBus.Callback<LoginEvent>() {
            @Override
            public void onEvent(LoginEvent o) {
                finish();
            }
        });


    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Handles request code 256; only the first result is checked, so a denial of a later
            // permission in the same request shows no toast.
            case 256:
                // results are empty when the request was interrupted
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.toastLongMessage("未全部授权，部分功能可能无法使用！");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }
    }


    @OnClick({R.id.tv_phone_login, R.id.ll_wx_login, R.id.tv_person_func, R.id.tv_person_secret})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_phone_login:
                startActivity(PhoneLoginRegisterActivity.class);
                break;
            case R.id.ll_wx_login:

                if (!isLogin) {
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    // WeChat returns the state value unchanged in its response.
                    req.state = "wechat_sdk_demo_test";
                    api.sendReq(req);
                    isLogin = true;
                }

                break;
            case R.id.tv_person_func:
                WebviewActivity.start(mContext, BaseContent.UserAgreement, getString(R.string.love_yonghuxieyi));
                break;
            case R.id.tv_person_secret:
                WebviewActivity.start(mContext, BaseContent.UserPrivacyGuide, getString(R.string.love_yonghuyinsi));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list scrolls only while the screen is in the foreground; onPause stops it.
        mRecyclerview.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mRecyclerview.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and click handlers after super.onCreate.
        ButterKnife.bind(this);
    }
}
