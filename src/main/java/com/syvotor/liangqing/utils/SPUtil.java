/*
 * Stores boolean flags in the private "settings" preferences of the application object. A key
 * never written reads as false. Each call fetches the preferences through App.getApp(), so the app
 * instance must already exist.
 */
package com.syvotor.liangqing.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvotor.liangqing.App;

/**
 * 布尔偏好（如免打扰开关）。
 */
public class SPUtil {

    private static final SPUtil instance = new SPUtil();

    public static SPUtil getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return App.getApp().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public void setBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
