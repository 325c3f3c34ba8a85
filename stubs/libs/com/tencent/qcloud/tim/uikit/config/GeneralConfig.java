/* Stand-in for TUIKit's GeneralConfig: the logged-in user's nickname; audio/video calls are not offered. */
package com.tencent.qcloud.tim.uikit.config;

public class GeneralConfig {
    private String userNickname;

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public boolean isSupportAVCall() {
        return false;
    }
}
