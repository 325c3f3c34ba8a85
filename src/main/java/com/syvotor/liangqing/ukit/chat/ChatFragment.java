/*
 * Shows the chat itself through the UI kit's ChatLayout. All setup happens in onResume rather than
 * onCreateView: it reads ChatInfo from the arguments ChatActivity passes, builds and wires the
 * layout, then subscribes to MessageInfo events and sends each one into the chat. After that,
 * ChatLayoutHelper customizes the panel. onPause stops audio and drops the subscription, so setup
 * and teardown pair up on every resume and pause, and onDestroy exits the chat.
 */
package com.syvotor.liangqing.ukit.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.rxbus.RxBus;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.ukit.helper.ChatLayoutHelper;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class ChatFragment extends BaseFragment {

    private View mBaseView;
    private ChatLayout mChatLayout;
    private ChatInfo mChatInfo;
    private TitleBarLayout mTitleBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.chat_fragment, container, false);
        return mBaseView;
    }

    private void initView() {
        mChatLayout = (ChatLayout) mBaseView.findViewById(R.id.chat_layout);
        mChatLayout.initDefault();
        mChatLayout.setChatInfo(mChatInfo);

        mTitleBar = mChatLayout.getTitleBar();
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left title-bar button closes the hosting activity, not only this fragment.
                getActivity().finish();
            }
        });

        if (mChatInfo.getType() == 1) {
            mTitleBar.setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        //消息条目点击事件监听
        mChatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                mChatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }

            @Override
            public void onUserIconClick(View view, int i, MessageInfo messageInfo) {

            }
        });
        // Every MessageInfo posted on RxBus while this chat is in front is sent in it (onPause drops
        // this subscription). ChatActivity listens to the same event type to refresh its friend row.
        RxBus.getDefault().subscribe(ChatFragment.this, new RxBus.Callback<MessageInfo>() {
            @Override
            public void onEvent(MessageInfo messageInfo) {
                mChatLayout.sendMessage(messageInfo,false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // These arguments are the bundle from ChatActivity.chat. Without a chatInfo entry nothing
        // is built and mChatLayout stays null, which onDestroy checks.
        mChatInfo = (ChatInfo) getArguments().getSerializable("chatInfo");
        if (mChatInfo == null) {
            return;
        }
        // The layout is rewired on every resume, so the listeners and subscription are fresh each
        // time the screen returns. The customization that follows needs mChatLayout already set
        // here.
        initView();
        // 使用ChatLayoutHelper定制聊天面板
        new ChatLayoutHelper(getActivity()).customizeChatLayout(mChatLayout);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any voice message still playing when the screen is left, and drops the RxBus
        // subscription that initView made in onResume.
        AudioPlayer.getInstance().stopPlay();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mChatLayout is null if onResume never found a ChatInfo, and then exitChat is skipped.
        if (mChatLayout != null) {
            mChatLayout.exitChat();
        }
    }

}
