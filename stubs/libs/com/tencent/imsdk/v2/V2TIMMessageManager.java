/* Stand-in for Tencent IM SDK's V2TIMMessageManager: creating messages, history, read marks, new-message listeners. */
package com.tencent.imsdk.v2;

import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMMessageManager {
    static final V2TIMMessageManager INSTANCE = new V2TIMMessageManager();
    final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage m = new V2TIMMessage();
        m.text = text;
        return m;
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        V2TIMMessage m = new V2TIMMessage();
        // Bytes are kept as UTF-8 text, so data that is not valid UTF-8 comes back altered, unlike
        // the SDK, which keeps raw bytes.
        m.data = new String(data, StandardCharsets.UTF_8);
        return m;
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.add(listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    /** Newest first, older than lastMsg when it is given. */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        V2TIMManager.call("history", V2TIMManager.params("peer", userID, "count", String.valueOf(count),
                "before", lastMsg == null ? "0" : String.valueOf(lastMsg.seq)), new TypeToken<List<V2TIMMessage>>() {
        }.getType(), callback);
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        V2TIMManager.call("read", V2TIMManager.params("peer", userID), callback);
    }
}
