/*
 * Eager singleton giving the application context, a logout path that ends the IM login, clears the
 * saved user and closes every tracked activity before showing the login page, and the join-us
 * address built from the saved user's credentials.
 */
package com.syvotor.liangqing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvotor.liangqing.base.BaseContent;
import com.syvotor.liangqing.manager.UserManager;
import com.syvotor.liangqing.model.UserInfo;
import com.syvotor.liangqing.ukit.UkitHelper;
import com.syvotor.liangqing.utils.AppManager;
import com.syvotor.liangqing.view.activity.LoginActivity;
import com.tencent.qcloud.tim.uikit.TUIKit;

/**
 * 全局服务：应用 Context、退出到登录页、加入我们页面地址。
 */
public class AppUMS {

    private static final AppUMS mInstance = new AppUMS();

    public static AppUMS getInstance() {
        return mInstance;
    }

    private AppUMS() {
    }

    public Context getContext() {
        return App.getApp();
    }

    /**
     * 退出 IM、清除已保存的用户，关闭所有页面并打开登录页。
     */
    public void openLoginActivity(Context context) {
        TUIKit.logout(null);
        UkitHelper.isLogin = false;
        UserManager.getInstance().clearUserInfo();
        AppManager.getAppManager().finishAllActivity();
        // A null context falls back to the application context.
        if (context == null) {
            context = getContext();
        }
        Intent intent = new Intent(context, LoginActivity.class);
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK or the platform throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 加入我们（红娘）H5 地址，带上当前用户的 uid 和 token。
     */
    public String joinUs() {
        UserInfo user = UserManager.getInstance().getUserInfo();
        // With no saved user the bare address is returned, with no uid or token added.
        if (user == null) {
            return BaseContent.JoinUs;
        }
        return BaseContent.JoinUs + "uid=" + user.id + "&token=" + user.token;
    }
}
