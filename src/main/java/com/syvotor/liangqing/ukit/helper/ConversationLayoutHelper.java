/*
 * Applies fixed styling to a ConversationLayout's list: the sizes of the top, bottom and date
 * text, the avatar corner radius, and the unread-dot flag. It keeps no state and works on
 * whichever layout it is given.
 */
package com.syvotor.liangqing.ukit.helper;

import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;

/**
 * UI定制：主要在于布局上，定制化，需要使用组件化ConversationLayout的各个小组件进行拼装
 */
public class ConversationLayoutHelper {

    /**
     * 自定义会话列表的样式，以下仅列举小部分可配置的样式
     */
    public static void customizeConversation(ConversationLayout layout) {
        ConversationListLayout listLayout = layout.getConversationList();
        // 设置会话条目的文字大小、头像圆角与未读红点
       listLayout.setItemTopTextSize(16);
       listLayout.setItemBottomTextSize(12);
       listLayout.setItemDateTextSize(10);
       listLayout.setItemAvatarRadius(5);
       listLayout.disableItemUnreadDot(false);

    }
}
