/* Stand-in for Tencent IM SDK's V2TIMFriendshipManager: friend list, friend check, adding a friend, blacklist. */
package com.tencent.imsdk.v2;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class V2TIMFriendshipManager {
    static final V2TIMFriendshipManager INSTANCE = new V2TIMFriendshipManager();
    /**
     * Only onFriendListAdded is called on it; the SDK also reports deletions and applications.
     */
    volatile V2TIMFriendshipListener listener;

    public void setFriendListener(V2TIMFriendshipListener listener) {
        this.listener = listener;
    }

    public void getFriendList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        V2TIMManager.call("friends", V2TIMManager.params(), new TypeToken<List<V2TIMFriendInfo>>() {
        }.getType(), callback);
    }

    public void checkFriend(String userID, int checkType, V2TIMValueCallback<V2TIMFriendCheckResult> callback) {
        V2TIMManager.call("friend/check", V2TIMManager.params("peer", userID, "type", String.valueOf(checkType)),
                V2TIMFriendCheckResult.class, callback);
    }

    /**
     * No add type is sent, unlike the SDK's one-way or both-way choice.
     */
    public void addFriend(V2TIMFriendAddApplication application, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        V2TIMManager.call("friend/add", V2TIMManager.params("peer", application.userID, "source", application.addSource),
                V2TIMFriendOperationResult.class, callback);
    }

    public void addToBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        V2TIMManager.call("black/add", V2TIMManager.params("users", String.join(",", userIDList)), RESULTS, callback);
    }

    public void deleteFromBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        V2TIMManager.call("black/delete", V2TIMManager.params("users", String.join(",", userIDList)), RESULTS, callback);
    }

    private static final java.lang.reflect.Type RESULTS = new TypeToken<List<V2TIMFriendOperationResult>>() {
    }.getType();
}
