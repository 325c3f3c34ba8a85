/*
 * Stores the IM login state in the private SharedPreferences file "ukit_user_info" through one
 * shared instance; every accessor fetches the preferences again, so nothing is cached in fields
 * here.
 */
package com.syvotor.liangqing.ukit.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvotor.liangqing.App;

/**
 * IM登录信息, kept in SharedPreferences.
 */
public class UserInfo {
    /**
     * Created when the class loads, so getInstance() never returns null and needs no locking.
     */
    private static final UserInfo sInstance = new UserInfo();

    public static UserInfo getInstance() {
        return sInstance;
    }

    /**
     * Android keeps one SharedPreferences object per file name within a process, so repeated calls
     * here return the same object.
     */
    private SharedPreferences prefs() {
        return App.getApp().getSharedPreferences("ukit_user_info", Context.MODE_PRIVATE);
    }

    public boolean isAutoLogin() {
        // Returns false until setAutoLogin has stored a value, for example before the first
        // successful IM login.
        return prefs().getBoolean("autoLogin", false);
    }

    public void setAutoLogin(boolean autoLogin) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read in the same process sees the new value right away.
        prefs().edit().putBoolean("autoLogin", autoLogin).apply();
    }

    public void setToken(String token) {
        prefs().edit().putString("token", token).apply();
    }

    public void setUserId(String userId) {
        prefs().edit().putString("userId", userId).apply();
    }

    public void setUserSig(String userSig) {
        prefs().edit().putString("userSig", userSig).apply();
    }

    public void setName(String name) {
        prefs().edit().putString("name", name).apply();
    }

    public void setAvatar(String avatar) {
        prefs().edit().putString("avatar", avatar).apply();
    }
}
