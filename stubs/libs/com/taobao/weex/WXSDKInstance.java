// Stand-in for the uni-app/Weex host's WXSDKInstance: keeps the page's Context and hands fired global events to the host's listener (logged otherwise).
package com.taobao.weex;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class WXSDKInstance {
    public interface GlobalEventListener {
        void onGlobalEvent(String eventName, Map<String, Object> params);
    }

    private final Context context;
    private GlobalEventListener globalEventListener;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setGlobalEventListener(GlobalEventListener listener) {
        this.globalEventListener = listener;
    }

    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
        Log.i("WXSDKInstance", "globalEvent " + eventName + " " + params);
        if (globalEventListener != null) {
            globalEventListener.onGlobalEvent(eventName, params);
        }
    }
}
