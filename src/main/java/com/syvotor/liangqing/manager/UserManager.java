/*
 * Keeps the logged-in user in memory and in preferences as Gson JSON and mirrors it into the IM
 * user singleton. When the memory copy is empty, it reloads the user from preferences on demand.
 */
package com.syvotor.liangqing.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvotor.liangqing.App;
import com.syvotor.liangqing.AppUMS;
import com.syvotor.liangqing.model.UserInfo;
import com.syvotor.liangqing.utils.PrefUtils;

public class UserManager {

    private static final String USER_INFO = "USER_INFO";


    //保存usersig
    public static final String USER_UserSig = "USER_UserSig";
    public static final String USER_UserId = "USER_UserId";

    private static UserManager mInstance = new UserManager();

    public static UserManager getInstance() {
        return mInstance;
    }

    private UserInfo mUserInfo = null;

    public void saveUserInfo(UserInfo userInfo) {
        //保存用户信息到SharedPreference
        if (userInfo == null) {
            return;
        }
        //保存刚刚获取到的UserSig到本地
        if (!TextUtils.isEmpty(userInfo.UserSig)) {
            // UserSig and id are written only when a non-empty UserSig arrives; clearUserInfo does
            // not reset these keys.
            PrefUtils.setString(App.getApp(), USER_UserSig, userInfo.UserSig);
            PrefUtils.setString(App.getApp(), USER_UserId, userInfo.id + "");
        }
        // Clearing first wipes the memory copy and both stored info strings before the new values
        // go in.
        clearUserInfo();
        mUserInfo = userInfo;
        //更新im的个人信息
        com.syvotor.liangqing.ukit.login.UserInfo.getInstance().setAvatar(userInfo.avatar);
        com.syvotor.liangqing.ukit.login.UserInfo.getInstance().setName(userInfo.name);
        com.syvotor.liangqing.ukit.login.UserInfo.getInstance().setUserSig(userInfo.UserSig);
        com.syvotor.liangqing.ukit.login.UserInfo.getInstance().setUserId(userInfo.id + "");

        String userInfoJson = new Gson().toJson(userInfo);
        SharedPreferencesManager.getInstance().saveUserInfo(userInfoJson);
    }

    public UserInfo getUserInfo() {
        // Loads from preferences only when nothing is cached; an empty or missing JSON string
        // leaves the result null.
        if (mUserInfo == null) {
            String userInfoJson = SharedPreferencesManager.getInstance().getUserInfo();
            if (!TextUtils.isEmpty(userInfoJson)) {
                mUserInfo = new Gson().fromJson(userInfoJson, UserInfo.class);
            }
        }
        return mUserInfo;
    }

    public void clearUserInfo() {
        mUserInfo = null;
        SharedPreferencesManager.getInstance().saveUserInfo("");
        // Also blanks USER_INFO in the PrefUtils store; the IM singleton is left unchanged.
        PrefUtils.setString(AppUMS.getInstance().getContext(), USER_INFO, "");
    }
}
