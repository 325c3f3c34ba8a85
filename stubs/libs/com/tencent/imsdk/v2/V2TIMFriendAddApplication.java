/* Stand-in for Tencent IM SDK's V2TIMFriendAddApplication: a request to add a friend. */
package com.tencent.imsdk.v2;

public class V2TIMFriendAddApplication {
    final String userID;
    String addSource;

    public V2TIMFriendAddApplication(String userID) {
        this.userID = userID;
    }

    public void setAddSource(String addSource) {
        this.addSource = addSource;
    }
}
