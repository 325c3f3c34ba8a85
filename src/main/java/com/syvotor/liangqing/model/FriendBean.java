/*
 * Mutable holder that pairs an IM SDK friend record with its conversation and a voice-playing
 * flag. The values are set and read only through getters and setters, and nothing here keeps the
 * friend and the conversation consistent.
 */
package com.syvotor.liangqing.model;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFriendInfo;

public class FriendBean {
    /**
     * 好友信息
     */
    private V2TIMFriendInfo timFriendInfo;
    /**
     * 会话信息
     */
    private V2TIMConversation v2TIMConversation;
    /**
     * 是否播放语音
     */
    private Boolean isPlaying = false;

    /**
     * Returns the boxed flag, which starts as false. A null passed to setPlaying is stored as it
     * is, so a caller that unboxes the result must expect null.
     */
    public Boolean getPlaying() {
        return isPlaying;
    }

    public void setPlaying(Boolean playing) {
        isPlaying = playing;
    }

    public V2TIMConversation getV2TIMConversation() {
        return v2TIMConversation;
    }

    public void setV2TIMConversation(V2TIMConversation v2TIMConversation) {
        this.v2TIMConversation = v2TIMConversation;
    }

    public V2TIMFriendInfo getTimFriendInfo() {
        return timFriendInfo;
    }

    public void setTimFriendInfo(V2TIMFriendInfo timFriendInfo) {
        this.timFriendInfo = timFriendInfo;
    }
}
