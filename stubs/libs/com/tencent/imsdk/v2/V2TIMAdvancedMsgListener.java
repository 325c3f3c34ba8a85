/* Stand-in for Tencent IM SDK's V2TIMAdvancedMsgListener: new messages as V2TIMMessage. */
package com.tencent.imsdk.v2;

public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {
    }
}
