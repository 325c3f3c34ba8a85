/* Stand-in for Tencent IM SDK's V2TIMUserInfo: a user's id, nickname and avatar. */
package com.tencent.imsdk.v2;

public class V2TIMUserInfo {
    String userID, nickName, faceUrl;

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
