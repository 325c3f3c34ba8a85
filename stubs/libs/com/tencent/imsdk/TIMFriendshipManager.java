/* Stand-in for Tencent IM SDK's old TIMFriendshipManager: the logged-in user's blacklist, kept by the stand-in IM service. */
package com.tencent.imsdk;

import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.List;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    /**
     * Both blacklist calls report V2TIMFriendOperationResult items through the V2 friendship
     * manager, where the old IM SDK reports its own TIMFriendResult type.
     */
    public void addBlackList(List<String> identifiers, TIMValueCallBack<List<V2TIMFriendOperationResult>> callback) {
        V2TIMManager.getFriendshipManager().addToBlackList(identifiers, wrap(callback));
    }

    public void deleteBlackList(List<String> identifiers, TIMValueCallBack<List<V2TIMFriendOperationResult>> callback) {
        V2TIMManager.getFriendshipManager().deleteFromBlackList(identifiers, wrap(callback));
    }

    private static V2TIMValueCallback<List<V2TIMFriendOperationResult>> wrap(TIMValueCallBack<List<V2TIMFriendOperationResult>> callback) {
        return new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendOperationResult> results) {
                if (callback != null) callback.onSuccess(results);
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onError(code, desc);
            }
        };
    }
}
