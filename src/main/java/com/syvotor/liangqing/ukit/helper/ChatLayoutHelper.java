/*
 * Hides ChatLayout's own title bar and routes every custom message drawn by the message list
 * through CustomHelloTIMUIController. Each custom message's payload is read as UTF-8 JSON into
 * CustomHelloMessage, and it is only passed on when its businessID is "text_link".
 */
package com.syvotor.liangqing.ukit.helper;

import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.syvotor.liangqing.ukit.utils.DemoLog;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.nio.charset.StandardCharsets;

/**
 * 聊天面板定制: ChatActivity has its own title bar, and custom messages other than gifts are drawn
 * by CustomHelloTIMUIController.
 */
public class ChatLayoutHelper {
    private static final String TAG = ChatLayoutHelper.class.getSimpleName();

    /**
     * The Context is accepted but not stored or used.
     */
    public ChatLayoutHelper(Context context) {
    }

    public void customizeChatLayout(ChatLayout layout) {
        layout.getTitleBar().setVisibility(View.GONE);
        layout.getMessageLayout().setOnCustomMessageDrawListener(new MessageLayout.OnCustomMessageDrawListener() {
            @Override
            public void onDraw(ICustomMessageViewGroup parent, MessageInfo info) {
                CustomHelloMessage data = null;
                try {
                    // For example, the payload {"businessID":"text_link","text":"hi"} becomes a
                    // CustomHelloMessage with link left null; malformed JSON or a message without
                    // a custom element throws a RuntimeException, which is caught here.
                    data = new Gson().fromJson(new String(info.getTimMessage().getCustomElem().getData(), StandardCharsets.UTF_8), CustomHelloMessage.class);
                } catch (RuntimeException e) {
                    DemoLog.e(TAG, "invalid custom message: " + e);
                }
                // An unparsed payload or any other businessID is passed on as null, so
                // CustomHelloTIMUIController.onDraw must handle null.
                CustomHelloTIMUIController.onDraw(parent, data != null && "text_link".equals(data.businessID) ? data : null);
            }
        });
    }
}
