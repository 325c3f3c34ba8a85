/*
 * Reads and writes strings in the private "config" preferences file. apply saves in the
 * background, while later reads in this process already see the new value.
 */
package com.syvotor.liangqing.utils;

import android.content.Context;

/**
 * 字符串偏好（IM 的 userId、userSig 等）。
 */
public class PrefUtils {

    private static final String NAME = "config";

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
