/*
 * Narrows the inherited InputLayoutUI2 to a text-only comment bar: init hides the audio, emoji,
 * more and gift controls and wires the send button, and the media hooks are left empty. Sending
 * builds a text MessageInfo from the field and passes it to the MessageHandler set by
 * setMessageHandler, then clears the field. showSoftInput and hideSoftInput open and close the
 * keyboard for the field.
 */
package com.syvotor.liangqing.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.syvotor.liangqing.R;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

/**
 * Comment input bar of a dynamic: the text field and its send button. The hint tells whom the
 * comment answers; the send button hands the typed text to the MessageHandler as a text message.
 */
public class AnswerLayout extends InputLayoutUI2 {

    public interface MessageHandler {
        void sendMessage(MessageInfo msg);
    }

    private MessageHandler mMessageHandler;

    public AnswerLayout(Context context) {
        super(context);
    }

    public AnswerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        mTextInput.setHint(getContext().getString(R.string.love_hint_comment));
        // Null checks let this run whichever of these views the inherited layout has.
        for (View v : new View[]{mAudioInputSwitchButton, mSendAudioButton, mEmojiInputButton, mMoreInputButton, mMoreGift, mInputMoreView}) {
            if (v != null) {
                v.setVisibility(GONE);
            }
        }
        mSendTextButton.setVisibility(VISIBLE);
        mSendTextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a handler the click does nothing and the typed text stays.
                if (mMessageHandler == null) {
                    return;
                }
                mMessageHandler.sendMessage(MessageInfoUtil.buildTextMessage(mTextInput.getText().toString()));
                // Cleared only after the handler has the message.
                mTextInput.setText("");
            }
        });
    }

    public void setMessageHandler(MessageHandler handler) {
        mMessageHandler = handler;
    }

    public void showSoftInput() {
        // Focus first, so the keyboard attaches to this field.
        mTextInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mTextInput, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding uses the field's window token, then focus is dropped.
        imm.hideSoftInputFromWindow(mTextInput.getWindowToken(), 0);
        mTextInput.clearFocus();
    }

    /**
     * The media inputs are hidden in init, and these hooks start nothing here.
     */
    @Override
    protected void startAudioCall() {
    }

    @Override
    protected void startVideoCall() {
    }

    @Override
    protected void startSendFile() {
    }

    @Override
    protected void startVideoRecord() {
    }

    @Override
    protected void startCapture() {
    }

    @Override
    protected void startSendPhoto() {
    }
}
