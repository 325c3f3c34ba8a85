// Stand-in for Umeng share's SLog: logs share errors.
package com.umeng.socialize.utils;

import android.util.Log;

public class SLog {
    public static void error(Throwable t) {
        Log.e("umengsocial", String.valueOf(t), t);
    }
}
