/*
 * Logs into TUIKit using preference values and records the result asynchronously: the static
 * isLogin flag changes inside the callback, and on success the IM preference autoLogin is also set
 * to true.
 */
package com.syvotor.liangqing.ukit;

import com.syvotor.liangqing.App;
import com.syvotor.liangqing.manager.UserManager;
import com.syvotor.liangqing.ukit.login.UserInfo;
import com.syvotor.liangqing.ukit.utils.DemoLog;
import com.syvotor.liangqing.utils.PrefUtils;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

/**
 * 腾讯IM登录: logs the saved user (USER_UserId / USER_UserSig) into IM.
 */
public class UkitHelper {
    private static final String TAG = UkitHelper.class.getSimpleName();

    /**
     * Stays false until a login callback succeeds; login() returns before that callback runs, so
     * reading isLogin right after calling login() can still show the old value.
     */
    public static boolean isLogin;

    public static void login() {
        // A missing preference becomes "", which is still passed to TUIKit.login; the outcome only
        // shows up through the callback.
        String userId = PrefUtils.getString(App.getApp(), UserManager.USER_UserId, "");
        String userSig = PrefUtils.getString(App.getApp(), UserManager.USER_UserSig, "");
        TUIKit.login(userId, userSig, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                isLogin = true;
                UserInfo.getInstance().setAutoLogin(true);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // A failed login clears isLogin but leaves the autoLogin preference untouched, so
                // a true stored by an earlier success remains.
                isLogin = false;
                DemoLog.e(TAG, "imLogin errorCode = " + errCode + ", errorInfo = " + errMsg);
            }
        });
    }
}
