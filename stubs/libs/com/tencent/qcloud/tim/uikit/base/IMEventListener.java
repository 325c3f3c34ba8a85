/* Stand-in for TUIKit's IMEventListener: IM login-state events (overridable no-ops). */
package com.tencent.qcloud.tim.uikit.base;

public class IMEventListener {
    public void onForceOffline() {
    }

    public void onUserSigExpired() {
    }

    public void onConnected() {
    }

    public void onDisconnected(int code, String desc) {
    }
}
