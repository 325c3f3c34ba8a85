/* Stand-in for TUIKit's OfflineMessageBean: the chat named by an offline push. */
package com.tencent.qcloud.tim.uikit.modules.chat.base;

public class OfflineMessageBean {
    public int chatType = 1;
    public String sender;
    public String nickname;
}
