/* Stand-in for TUIKit's ICustomMessageViewGroup: lets custom-message drawing put its own view into a message row. */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

public interface ICustomMessageViewGroup {
    void addMessageItemView(View view);

    void addMessageContentView(View view);
}
