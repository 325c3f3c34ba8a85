/*
 * Turns a launch Intent into an OfflineMessageBean and then opens ChatActivity for it.
 * parseOfflineMessage prefers a serialized ChatInfo extra and otherwise reads the "entity" object
 * of the "ext" JSON, returning null when no extras exist, when the JSON fails to parse or when no
 * sender is present. redirect needs a non-null bean from that parse and starts the chat from the
 * application context.
 */
package com.syvotor.liangqing.ukit.thirdpush;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.syvotor.liangqing.App;
import com.syvotor.liangqing.ukit.chat.ChatActivity;
import com.syvotor.liangqing.ukit.utils.DemoLog;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;

/**
 * 离线推送: the chat that the launch intent names, either a push payload (extra "ext":
 * {"entity":{"chatType":1,"sender":"…","nickname":"…"}}) or the "chatInfo" that ChatActivity passes
 * on when IM was not logged in.
 */
public class OfflineMessageDispatcher {
    private static final String TAG = OfflineMessageDispatcher.class.getSimpleName();

    public static OfflineMessageBean parseOfflineMessage(Intent intent) {
        Bundle bundle = intent.getExtras();
        // An Intent without extras yields null, so callers must null-check before calling
        // redirect.
        if (bundle == null) {
            return null;
        }
        // instanceof is false for a missing extra, so a launch without "chatInfo" falls through to
        // the push payload.
        if (bundle.getSerializable("chatInfo") instanceof ChatInfo) {
            ChatInfo chatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
            OfflineMessageBean bean = new OfflineMessageBean();
            bean.chatType = chatInfo.getType();
            bean.sender = chatInfo.getId();
            bean.nickname = chatInfo.getChatName();
            return bean;
        }
        String ext = bundle.getString("ext");
        if (TextUtils.isEmpty(ext)) {
            return null;
        }
        try {
            // Parsed in two steps: first the whole JSON object, then its "entity" member; a
            // missing "entity" gives a null element, which Gson turns into a null bean, and
            // non-object JSON throws and is caught below.
            OfflineMessageBean bean = new Gson().fromJson(new Gson().fromJson(ext, JsonObject.class).get("entity"), OfflineMessageBean.class);
            // A payload such as {"entity":{"chatType":1}} with no sender is rejected, because a
            // chat cannot be opened without a peer id.
            return bean == null || TextUtils.isEmpty(bean.sender) ? null : bean;
        } catch (RuntimeException e) {
            DemoLog.e(TAG, "parseOfflineMessage: " + e);
            return null;
        }
    }

    public static void redirect(OfflineMessageBean bean) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(bean.chatType);
        chatInfo.setId(bean.sender);
        // With an empty nickname, the sender id is shown as the chat name.
        chatInfo.setChatName(TextUtils.isEmpty(bean.nickname) ? bean.sender : bean.nickname);
        Intent intent = new Intent(App.getApp(), ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        // FLAG_ACTIVITY_NEW_TASK is required because the start comes from the application context,
        // not from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getApp().startActivity(intent);
    }
}
