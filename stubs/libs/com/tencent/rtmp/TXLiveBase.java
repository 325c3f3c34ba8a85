/*
 * Stand-in for LiteAV's TXLiveBase: takes the licence URL and key that the app hands over. The
 * licence server is not here, so a licence once handed over is never verified: a pusher then
 * refuses to start (-5), as LiteAV does with a licence that fails its check.
 */
package com.tencent.rtmp;

import android.content.Context;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class TXLiveBase {
    private static final TXLiveBase INSTANCE = new TXLiveBase();
    private final Map<Context, Boolean> licenceGiven = Collections.synchronizedMap(new WeakHashMap<>());

    public static TXLiveBase getInstance() {
        return INSTANCE;
    }

    public void setLicence(Context context, String url, String key) {
        licenceGiven.put(context.getApplicationContext(), true);
    }

    boolean licenceRefused(Context context) {
        return licenceGiven.containsKey(context.getApplicationContext());
    }
}
