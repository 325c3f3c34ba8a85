/*
 * Stand-in for Umeng's common SDK (UMConfigure): the served jar reports to Umeng's analytics cloud and
 * its bytecode does not load on a desktop JVM; init keeps the settings and reports nowhere.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static String appKey;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        appKey = appkey;
    }
}
