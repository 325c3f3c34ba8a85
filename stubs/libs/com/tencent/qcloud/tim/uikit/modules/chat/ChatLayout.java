/*
 * Stand-in for TUIKit's ChatLayout: a one-to-one chat built in code from a title bar, the message
 * list (history from the IM SDK stand-in, older pages when scrolled to the top, new messages as they
 * arrive) and an input row (EditText id chat_message_input, button id send_btn).
 */
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatLayout extends LinearLayout {
    private static final int PAGE = 20;
    private TitleBarLayout mTitleBar;
    private MessageLayout mMessageLayout;
    private ChatInfo mChatInfo;
    private boolean mLoading;

    private final V2TIMAdvancedMsgListener mMsgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            if (mChatInfo != null && mChatInfo.getId().equals(msg.getUserID())) {
                mMessageLayout.addMessages(Collections.singletonList(MessageInfoUtil.createMessageInfo(msg)), false);
                V2TIMManager.getMessageManager().markC2CMessageAsRead(mChatInfo.getId(), null);
            }
        }
    };

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        if (TUIKit.getAppContext() == null) TUIKit.init(context, 0, TUIKitConfigs.getConfigs());
    }

    public void initDefault() {
        if (mTitleBar != null) return;
        Context context = getContext();
        mTitleBar = new TitleBarLayout(context);
        mMessageLayout = new MessageLayout(context);
        // The input row here is only an EditText and a send button; TUIKit's ChatLayout has a full
        // input bar (its IInputLayout, with voice, emoji and "more" panels) that this stub does
        // not build.
        final EditText input = new EditText(context);
        input.setId(R.id.chat_message_input);
        Button send = new Button(context);
        send.setId(R.id.send_btn);
        send.setText("发送");
        LinearLayout inputRow = new LinearLayout(context);
        inputRow.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        inputRow.addView(send);
        addView(mTitleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mMessageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(inputRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (text.isEmpty()) return;
            sendMessage(MessageInfoUtil.buildTextMessage(text), false);
            input.setText("");
        });
        mMessageLayout.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int state) {
                if (state == RecyclerView.SCROLL_STATE_IDLE && !rv.canScrollVertically(-1)) {
                    loadMessages(mMessageLayout.getFirstMessage());
                }
            }
        });
    }

    public void setChatInfo(ChatInfo chatInfo) {
        mChatInfo = chatInfo;
        mTitleBar.setTitle(chatInfo.getChatName());
        mMessageLayout.clear();
        loadMessages(null);
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(mMsgListener);
        V2TIMManager.getMessageManager().addAdvancedMsgListener(mMsgListener);
    }

    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    public MessageLayout getMessageLayout() {
        return mMessageLayout;
    }

    public void sendMessage(MessageInfo msg, boolean retry) {
        V2TIMValueCallback<V2TIMMessage> callback = new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage sent) {
                mMessageLayout.addMessages(Collections.singletonList(MessageInfoUtil.createMessageInfo(sent)), false);
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage("发送失败, " + desc);
            }
        };
        V2TIMMessage m = msg.getTimMessage();
        if (m.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            V2TIMManager.getInstance().sendC2CCustomMessage(m.getCustomElem().getData(), mChatInfo.getId(), callback);
        } else {
            V2TIMManager.getInstance().sendC2CTextMessage(m.getTextElem().getText(), mChatInfo.getId(), callback);
        }
    }

    public void exitChat() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(mMsgListener);
    }

    /** Loads the page before {@code last} (the newest page when null) and marks the chat read. */
    private void loadMessages(final MessageInfo last) {
        if (mLoading) return;
        mLoading = true;
        final String id = mChatInfo.getId();
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(id, PAGE, last == null ? null : last.getTimMessage(), new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                mLoading = false;
                if (!id.equals(mChatInfo.getId())) return;
                List<MessageInfo> infos = new ArrayList<>();
                for (int i = messages.size() - 1; i >= 0; i--) infos.add(MessageInfoUtil.createMessageInfo(messages.get(i)));
                mMessageLayout.addMessages(infos, last != null);
            }

            @Override
            public void onError(int code, String desc) {
                mLoading = false;
            }
        });
        V2TIMManager.getMessageManager().markC2CMessageAsRead(id, null);
    }
}
