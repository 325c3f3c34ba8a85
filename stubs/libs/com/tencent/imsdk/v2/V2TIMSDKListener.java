/* Stand-in for Tencent IM SDK's V2TIMSDKListener: login state events. */
package com.tencent.imsdk.v2;

public abstract class V2TIMSDKListener {
    public void onConnectSuccess() {
    }

    public void onKickedOffline() {
    }
}
