// Stand-in for Baidu map's SDKInitializer: nothing to load here; the search classes answer from the device location.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
