/*
 * Gson target for a gift message's custom JSON: a nested gift object under data and a chat type
 * string.
 */
package com.tencent.qcloud.tim.uikit.bean;

public class GiftEvent {
    private GiftBeanEvent data;
    private String chatType;

    public GiftBeanEvent getData() {
        return data;
    }

    public void setData(GiftBeanEvent data) {
        this.data = data;
    }

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }
}
