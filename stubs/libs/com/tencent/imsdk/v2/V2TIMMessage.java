/*
 * Stand-in for Tencent IM SDK's V2TIMMessage: a one-to-one or group message with one text or
 * custom element, as the stand-in IM service stores it.
 */
package com.tencent.imsdk.v2;

import java.nio.charset.StandardCharsets;

public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_PRIORITY_NORMAL = 2;

    String msgID, sender, receiver, groupID, text, data, nickName, faceUrl;
    long seq, timestamp;

    public String getMsgID() {
        return msgID;
    }

    public String getSender() {
        return sender;
    }

    /** The peer of a one-to-one message (null for group messages). */
    public String getUserID() {
        if (groupID != null) return null;
        return isSelf() ? receiver : sender;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    /** Seconds since the epoch. */
    public long getTimestamp() {
        return timestamp;
    }

    public boolean isSelf() {
        return sender != null && sender.equals(V2TIMManager.getInstance().getLoginUser());
    }

    public int getElemType() {
        return data != null ? V2TIM_ELEM_TYPE_CUSTOM : V2TIM_ELEM_TYPE_TEXT;
    }

    public V2TIMTextElem getTextElem() {
        return text == null ? null : new V2TIMTextElem(text);
    }

    public V2TIMCustomElem getCustomElem() {
        return data == null ? null : new V2TIMCustomElem(data.getBytes(StandardCharsets.UTF_8));
    }

    <T extends V2TIMUserInfo> T senderInfo(T info) {
        info.userID = sender;
        info.nickName = nickName;
        info.faceUrl = faceUrl;
        return info;
    }
}
