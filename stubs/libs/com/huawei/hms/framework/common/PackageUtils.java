// Stand-in for Huawei HMS network-common's PackageUtils: the app's versionName.
package com.huawei.hms.framework.common;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PackageUtils {
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
