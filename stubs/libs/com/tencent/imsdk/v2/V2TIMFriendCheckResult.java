/*
 * Stand-in for Tencent IM SDK's V2TIMFriendCheckResult. Result type: 0 no relation, 1 the user is in
 * my friend list, 2 I am in theirs, 3 both (a single-way check answers 0 or 1).
 */
package com.tencent.imsdk.v2;

public class V2TIMFriendCheckResult {
    private String userID;
    private int resultCode;
    private String resultInfo;
    private int resultType;

    public String getUserID() {
        return userID;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultInfo() {
        return resultInfo;
    }

    public int getResultType() {
        return resultType;
    }
}
