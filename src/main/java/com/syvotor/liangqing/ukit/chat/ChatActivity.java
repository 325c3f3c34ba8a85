/*
 * Hosts one chat screen. It reads a serialized ChatInfo from the intent extras. When that is
 * missing, or the IM SDK is not logged in, it sends the user to SplashActivity; otherwise it
 * places a ChatFragment that gets the same extras. initView builds the title bar and opens a
 * GiftDialog for the peer on a tap or on a ShowGIftEvent. It also shows the friend row only while
 * the SDK friend check returns result type 0. The RxBus subscriptions and the SDK friend listener
 * made there are dropped in onDestroy, and the RxBus ones also before onNewIntent rebuilds the
 * view.
 */
package com.syvotor.liangqing.ukit.chat;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.rxbus.RxBus;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.event.SendRoseEvent;
import com.syvotor.liangqing.model.SearchBean;
import com.syvotor.liangqing.ukit.utils.DemoLog;
import com.syvotor.liangqing.utils.GsonUtils;
import com.syvotor.liangqing.view.activity.BaseActivity;
import com.syvotor.liangqing.view.activity.SplashActivity;
import com.syvotor.liangqing.view.activity.UserHomeActivity;
import com.syvotor.liangqing.view.dialog.GiftDialog;
import com.orhanobut.logger.Logger;
import com.tencent.imsdk.log.QLog;
import com.tencent.imsdk.v2.V2TIMFriendCheckResult;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendshipListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.event.ShowGIftEvent;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;

public class ChatActivity extends BaseActivity {
    private static final String TAG = ChatActivity.class.getSimpleName();
    private ChatFragment mChatFragment;
    /**
     * Set by chat() from each intent and read by every click handler and friend check, so initView
     * may run only once this is non-null.
     */
    private ChatInfo mChatInfo;
    LinearLayout mLltBack;
    TextView mTvTitle;
    View mViewLine;
    TextView mTvRight;
    TextView mTvAddFriends;
    LinearLayout mLltIsFriend;

    @Override
    public int getLayoutId() {
        return R.layout.chat_activity;
    }

    @Override
    public void initOthers() {
        chat(getIntent());
        // A null ChatInfo means chat() has already started SplashActivity and finished, so no
        // views are wired.
        if (mChatInfo == null) {
            return;
        }
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        // Clears the friendship listener that initView installed, so the SDK stops calling
        // chatFriend on this activity after it is destroyed.
        V2TIMManager.getFriendshipManager().setFriendListener(null);
    }

    @Override
    public void initTitle() {
    }

    private void initView() {
        mLltBack = (LinearLayout) findViewById(R.id.llt_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mViewLine = findViewById(R.id.view_line);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mTvAddFriends = (TextView) findViewById(R.id.tv_add_friends);
        mLltIsFriend = (LinearLayout) findViewById(R.id.llt_is_friend);
        // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set to
        // its minimum size first; without them the right-side icon would not appear.
        Drawable drawable2 = getResources().getDrawable(R.mipmap.icon_right);
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        mTvRight.setCompoundDrawables(null, null, drawable2, null);
        // A chat name wrapped in braces is parsed as SearchBean JSON and only its name is shown,
        // while any other name is shown as it is.
        if (mChatInfo.getChatName().startsWith("{") && mChatInfo.getChatName().endsWith("}")) {
            SearchBean searchBean = GsonUtils.josnToModule(mChatInfo.getChatName(), SearchBean.class);
            mTvTitle.setText(searchBean.getName());
        } else {
            mTvTitle.setText(mChatInfo.getChatName());
        }
        mViewLine.setVisibility(View.GONE);
        mTvAddFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the gift dialog for the chat peer's id; a ShowGIftEvent posted on RxBus
                // opens the same dialog below.
                new GiftDialog(mChatInfo.getId(), getSupportFragmentManager()).show(getSupportFragmentManager(), "");

            }
        });
        mLltBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserHomeActivity.start(ChatActivity.this, mChatInfo.getId());
            }
        });
        // Each subscribe call is keyed to this activity, which is how a single unregister(this) in
        // onDestroy or onNewIntent removes all three subscriptions at once.
        RxBus.getDefault().subscribe(ChatActivity.this, new RxBus.Callback<ShowGIftEvent>() {
            @Override
            public void onEvent(ShowGIftEvent showGIftEvent) {
                new GiftDialog(mChatInfo.getId(), getSupportFragmentManager()).show(getSupportFragmentManager(), "");
            }
        });
        RxBus.getDefault().subscribe(ChatActivity.this, new RxBus.Callback<SendRoseEvent>() {
            @Override
            public void onEvent(SendRoseEvent sendRoseEvent) {
                Logger.e("是否收到消息");
            }
        });
        V2TIMManager.getFriendshipManager().checkFriend(mChatInfo.getId(), V2TIMFriendInfo.V2TIM_FRIEND_TYPE_SINGLE, new V2TIMValueCallback<V2TIMFriendCheckResult>() {
            @Override
            public void onSuccess(V2TIMFriendCheckResult v2TIMFriendCheckResult) {
                QLog.i(TAG, "deleteFriends success");
                Log.e("好友", v2TIMFriendCheckResult.getResultInfo());
                // Result type 0 shows the friend row and types 1 to 3 hide it; any other value
                // leaves its visibility unchanged.
                switch (v2TIMFriendCheckResult.getResultType()) {
                    case 0:
                        mLltIsFriend.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                    case 2:
                    case 3:

                        mLltIsFriend.setVisibility(View.GONE);
                        break;
                }

            }

            @Override
            public void onError(int code, String desc) {
                // A failed check is only logged, so the row keeps its layout default or its last
                // state.
                QLog.e(TAG, "deleteFriends err code = " + code + ", desc = " + desc);
            }
        });
        // chatFriend repeats the same check and is rerun on every MessageInfo posted on RxBus and
        // whenever the SDK reports added friends, so the row follows changes made while the chat
        // is open.
        chatFriend();
        RxBus.getDefault().subscribe(ChatActivity.this, new RxBus.Callback<MessageInfo>() {
            @Override
            public void onEvent(MessageInfo messageInfo) {
                chatFriend();
            }
        });
        // This listener stays on the friendship manager until onDestroy sets it to null.
        V2TIMManager.getFriendshipManager().setFriendListener(new V2TIMFriendshipListener() {
            @Override
            public void onFriendListAdded(List<V2TIMFriendInfo> users) {
                chatFriend();
            }
        });
    }

    /**
     * Performs the same friend check and row update as initView so the event callbacks can call
     * it. The result arrives asynchronously, so the row changes after this method returns.
     */
    private void chatFriend() {
        V2TIMManager.getFriendshipManager().checkFriend(mChatInfo.getId(), V2TIMFriendInfo.V2TIM_FRIEND_TYPE_SINGLE, new V2TIMValueCallback<V2TIMFriendCheckResult>() {
            @Override
            public void onSuccess(V2TIMFriendCheckResult v2TIMFriendCheckResult) {
                QLog.i(TAG, "deleteFriends success");
                Log.e("好友", v2TIMFriendCheckResult.getResultInfo());
                switch (v2TIMFriendCheckResult.getResultType()) {
                    case 0:
                        mLltIsFriend.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                    case 2:
                    case 3:

                        mLltIsFriend.setVisibility(View.GONE);
                        break;
                }

            }

            @Override
            public void onError(int code, String desc) {
                QLog.e(TAG, "deleteFriends err code = " + code + ", desc = " + desc);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        DemoLog.i(TAG, "onNewIntent");
        super.onNewIntent(intent);
        // A reused activity gets the new chat's extras here, and chat() replaces both mChatInfo
        // and the fragment.
        chat(intent);
        if (mChatInfo == null) {
            return;
        }
        // initView subscribes again, so the earlier RxBus subscriptions are dropped first to keep
        // one callback per event type; the friend listener is simply set again.
        RxBus.getDefault().unregister(this);
        initView();
    }

    @Override
    protected void onResume() {
        DemoLog.i(TAG, "onResume");
        super.onResume();
    }

    private void chat(Intent intent) {
        Bundle bundle = intent.getExtras();
        DemoLog.i(TAG, "bundle: " + bundle + " intent: " + intent);
        // Both failure paths start SplashActivity without extras and then finish.
        if (bundle == null) {
            startSplashActivity(null);
            return;
        }

        mChatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
        if (mChatInfo == null) {
            startSplashActivity(null);
            return;
        }

        // Only a logged-in SDK gets the fragment, and a logged-out user's whole bundle is
        // forwarded to SplashActivity.
        if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED) {
            mChatFragment = new ChatFragment();
            // The fragment reads chatInfo from this same bundle in its onResume.
            mChatFragment.setArguments(bundle);
            // replace() swaps out any fragment from an earlier intent, and commitAllowingStateLoss
            // lets the commit go through even after the activity state has been saved.
            getFragmentManager().beginTransaction().replace(R.id.empty_view, mChatFragment).commitAllowingStateLoss();
        } else {
            startSplashActivity(bundle);
        }
    }

    private void startSplashActivity(Bundle bundle) {
        Intent intent = new Intent(this, SplashActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        // Finishing removes this screen from the back stack, so Back does not return to it.
        finish();
    }
}
