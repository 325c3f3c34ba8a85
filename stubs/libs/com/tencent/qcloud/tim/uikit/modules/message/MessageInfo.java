/* Stand-in for TUIKit's MessageInfo: a chat message as the UI shows it, wrapping the SDK's V2TIMMessage. */
package com.tencent.qcloud.tim.uikit.modules.message;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.bean.GiftEvent;

import java.nio.charset.StandardCharsets;

public class MessageInfo {
    public static final int MSG_TYPE_TEXT = 0;
    public static final int MSG_TYPE_CUSTOM = 128;
    /** The app's gift message: a custom message holding a GiftEvent of chatType "ChatViewGift". */
    public static final int MSG_TYPE_GIFT = 129;

    private final V2TIMMessage timMessage;
    private final int msgType;

    MessageInfo(V2TIMMessage timMessage) {
        this.timMessage = timMessage;
        int type = MSG_TYPE_TEXT;
        if (timMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            type = MSG_TYPE_CUSTOM;
            try {
                GiftEvent e = new Gson().fromJson(new String(timMessage.getCustomElem().getData(), StandardCharsets.UTF_8), GiftEvent.class);
                if (e != null && "ChatViewGift".equals(e.getChatType())) type = MSG_TYPE_GIFT;
            } catch (RuntimeException ignored) {
            }
        }
        msgType = type;
    }

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    public int getMsgType() {
        return msgType;
    }

    /** The text shown for the message in lists. */
    public Object getExtra() {
        if (msgType == MSG_TYPE_GIFT) return "[礼物]";
        if (msgType == MSG_TYPE_CUSTOM) return "[自定义消息]";
        return timMessage.getTextElem().getText();
    }

    /** Seconds since the epoch. */
    public long getMsgTime() {
        return timMessage.getTimestamp();
    }

    /** TUIKit's local custom int of the message; nothing here sets one. */
    public int getCustomInt() {
        return 0;
    }

    public boolean isSelf() {
        return timMessage.isSelf();
    }
}
