/*
 * Launch screen that waits one second and then decides where the user goes. If user info is saved
 * and an IM user id and signature are stored, it logs in to TUIKit. On success it opens either the
 * target of an offline push message carried by the launch intent or MainActivity. In every other
 * case, including a login error, it opens LoginActivity. Each route finishes this activity.
 */
package com.syvotor.liangqing.view.activity;

import android.os.Handler;
import android.util.Log;

import com.syvotor.liangqing.App;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.manager.UserManager;
import com.syvotor.liangqing.ukit.UkitHelper;
import com.syvotor.liangqing.ukit.login.UserInfo;
import com.syvotor.liangqing.ukit.thirdpush.OfflineMessageDispatcher;
import com.syvotor.liangqing.ukit.utils.DemoLog;
import com.syvotor.liangqing.utils.PrefUtils;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class SplashActivity extends BaseActivity {

    private static final String TAG = SplashActivity.class.getSimpleName();

    /**
     * Created on the activity's thread, so the delayed routing runnable runs on the UI thread.
     */
    private final Handler mHandler = new Handler();

    @Override
    public Boolean onStartTip() {
        return false;
    }

    @Override
    protected boolean isUseFullScreenMode() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initOthers() {
        // The posted callback is removed in onDestroy, so it does not run if the activity finishes
        // during the delay.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (UserManager.getInstance().getUserInfo() != null) {
                    login();
                } else {
                    startActivity(LoginActivity.class);
                    finish();
                }
            }
        }, 1000L);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message, including the one-second
        // routing runnable.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void login() {
        Log.e("用户信息参数:", UserManager.getInstance().getUserInfo().toString());
        // Login is attempted only when both stored preferences differ from their "" default; if
        // either is absent, the user goes to LoginActivity.
        if (!PrefUtils.getString(App.getApp(), "USER_UserId", "").equals("") && !PrefUtils.getString(App.getApp(), "USER_UserSig", "").equals("")) {
            TUIKit.login(PrefUtils.getString(App.getApp(), "USER_UserId", ""), (PrefUtils.getString(App.getApp(), "USER_UserSig", "")), new IUIKitCallBack() {
                @Override
                public void onError(String module, final int code, final String desc) {
                    // The error path posts its state change, toast and navigation to the UI
                    // thread. The log line below runs right away on the callback's own thread.
                    SplashActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UkitHelper.isLogin = false;
                            ToastUtil.toastLongMessage("登录失败, errCode = " + code + ", errInfo = " + desc);
                            startActivity(LoginActivity.class);
                            finish();
                        }
                    });
                    DemoLog.i(TAG, "imLogin errorCode = " + code + ", errorInfo = " + desc);
                }
                @Override
                public void onSuccess(Object data) {
                    // Marks the IM session as logged in and turns on auto login before leaving the
                    // splash screen.
                    UkitHelper.isLogin = true;
                    UserInfo.getInstance().setAutoLogin(true);
                    startMain();
                }
            });
        } else {
            startActivity(LoginActivity.class);
            finish();
        }
    }
    private void startMain() {
        // A non-null bean means the app was opened from an offline push, so redirect handles
        // navigation for that message instead of MainActivity.
        OfflineMessageBean bean = OfflineMessageDispatcher.parseOfflineMessage(getIntent());
        if (bean != null) {
            OfflineMessageDispatcher.redirect(bean);
            finish();
        } else {
            startActivity(MainActivity.class);
            finish();
        }
    }
}
