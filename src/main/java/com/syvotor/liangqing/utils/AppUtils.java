/*
 * Small app helpers: a toast wrapper, emptiness checks based on an object's string form, and
 * lookups of this app's versionCode and versionName through the PackageManager.
 */
package com.syvotor.liangqing.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.hjq.toast.ToastUtils;

public class AppUtils {

    /**
     * 吐司
     *
     * @param msg
     */
    public static void showToast(String msg) {
        ToastUtils.show(msg);
    }

    public static boolean isNull(Object... objects) {
        // Returns false at the first argument whose string form is non-empty, and true when every
        // argument, or no argument at all, becomes an empty string; one non-array argument binds
        // to the single-parameter overload instead.
        for (Object object: objects){
            String str = object + "";
            if (!"".equals(str)) {
                return false;
            }
        }
        return true;
    }
    /**
     * 检查输入是否为空
     *
     * @param object
     * @return
     */
    public static boolean isNull(Object object) {
        // Concatenation turns null into "null", so null, "" and the text "null" all give true,
        // while " " gives false.
        String str = object + "";
        if ("".equals(str) || "null".equals(str)) {
            return true;
        }
        return false;
    }

    public static int packageCode(Context context) {
        PackageManager manager = context.getPackageManager();
        // If the lookup throws, this method returns 0 and the version-name method returns null.
        int code = 0;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * 获取当前版本版本名
     * @param context
     * @return
     */
    public static String packageName(Context context) {
        PackageManager manager = context.getPackageManager();
        String name = null;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            name = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

}
