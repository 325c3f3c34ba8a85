/* Stand-in for Tencent IM SDK's V2TIMConversationManager: the conversation list and its listener. */
package com.tencent.imsdk.v2;

public class V2TIMConversationManager {
    static final V2TIMConversationManager INSTANCE = new V2TIMConversationManager();
    volatile V2TIMConversationListener listener;

    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        V2TIMManager.call("conversations", V2TIMManager.params("next", String.valueOf(nextSeq), "count", String.valueOf(count)),
                V2TIMConversationResult.class, callback);
    }

    public void setConversationListener(V2TIMConversationListener listener) {
        this.listener = listener;
    }
}
