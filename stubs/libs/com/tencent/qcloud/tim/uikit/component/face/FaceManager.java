/* Stand-in for TUIKit's FaceManager: no emoji images are bundled here, so the text is shown as it is. */
package com.tencent.qcloud.tim.uikit.component.face;

import android.widget.TextView;

public class FaceManager {
    public static void handlerEmojiText(TextView comment, CharSequence content, boolean typing) {
        comment.setText(content);
    }
}
