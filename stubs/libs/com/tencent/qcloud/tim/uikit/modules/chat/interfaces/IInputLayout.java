/* Stand-in for TUIKit's IInputLayout: the contract of a chat input bar. */
package com.tencent.qcloud.tim.uikit.modules.chat.interfaces;

import android.view.View;
import android.widget.EditText;

import com.tencent.qcloud.tim.uikit.modules.chat.base.BaseInputFragment;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;

public interface IInputLayout {
    void disableAudioInput(boolean disable);

    void disableEmojiInput(boolean disable);

    void disableMoreInput(boolean disable);

    void replaceMoreInput(BaseInputFragment fragment);

    void replaceMoreInput(View.OnClickListener listener);

    void disableSendPhotoAction(boolean disable);

    void disableCaptureAction(boolean disable);

    void disableVideoRecordAction(boolean disable);

    void disableSendFileAction(boolean disable);

    boolean enableAudioCall();

    boolean enableVideoCall();

    void addAction(InputMoreActionUnit action);

    EditText getInputText();
}
