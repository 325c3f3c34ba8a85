package com.syvotor.liangqing.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.event.MsgRefEvent;
import com.syvotor.liangqing.model.FriendBean;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.presenter.MessagePresenter;
import com.syvotor.liangqing.presenter.iviews.IMessageView;
import com.syvotor.liangqing.ukit.chat.ChatActivity;
import com.syvotor.liangqing.utils.UserIdToRoomidHelper;
import com.syvotor.liangqing.view.activity.UserHomeActivity;
import com.syvotor.liangqing.view.adapter.FriendAdapter;
import com.syvotor.liangqing.view.widget.EmptyView;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 会话列表
 */
public class FriendFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, IMessageView, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmoothRefreshLayout mRefreshLayout;
    /**
     * Read from the fragment arguments and matched against MsgRefEvent's page index, so only the
     * fragment with the same index reloads.
     */
    private int mPageStateIndex;
    private MessagePresenter mPresenter;
    private List<FriendBean> mBeans;
    private FriendAdapter mAdapter;
    private final static String DATA = "DATA";

    /**
     * The position is stored under DATA and read back in initTitle, where it defaults to 0 if
     * absent.
     */
    public static FriendFragment newInstance(int position) {
        FriendFragment fragment = new FriendFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(DATA, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public SmoothRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    @Override
    public void onFailure(String msg) {

    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_friend;
    }

    @Override
    public void initTitle(LayoutInflater inflater) {
        mPresenter = new MessagePresenter(mContext);
        mPresenter.attachView(this);
        mPageStateIndex = getArguments().getInt(DATA, 0);
        // Both pull gestures are off. The list is refreshed only by the conversation listener and
        // by MsgRefEvent.
        mRefreshLayout.setDisableRefresh(true);
        mRefreshLayout.setDisableLoadMore(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(llm);
        mBeans = new ArrayList<>();
        mAdapter = new FriendAdapter(R.layout.item_friend, mBeans);
        mEmptyView = new EmptyView(getActivity(), mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initOthers() {
    }

    @Override
    public void loadData() {
        initConvers();
        getData();
    }


    @Subscribe
    public void onEvent(MsgRefEvent event) {
        if (event.getmPageIndex() == mPageStateIndex) {
            mIndex = 1;
            getData();
        }
    }

    /**
     * Fetches up to 50 conversations starting from seq 0. If more remain, one further batch of 50
     * is fetched from nextSeq, for at most 100. Each batch goes through getFriendList on its own,
     * and updateConversation clears mBeans first, so the list shows whichever batch finished last.
     */
    @Override
    public void getData() {
        showLoadingDialog();
        V2TIMManager.getConversationManager().getConversationList(0, 50, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onError(int code, String desc) {
                dissMissDialog();
                EventBus.getDefault().post(new MsgRefEvent(-1, mPageStateIndex));
            }

            @Override
            public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                getFriendList(v2TIMConversationResult.getConversationList());
                if (!v2TIMConversationResult.isFinished()) {
                    V2TIMManager.getConversationManager().getConversationList(v2TIMConversationResult.getNextSeq(), 50, new V2TIMValueCallback<V2TIMConversationResult>() {
                        @Override
                        public void onError(int code, String desc) {
                            EventBus.getDefault().post(new MsgRefEvent(-1, mPageStateIndex));
                        }

                        @Override
                        public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                            getFriendList(v2TIMConversationResult.getConversationList());
                        }
                    });
                }
            }
        });

    }

    /**
     * Builds one bean per friend, attaching that friend's conversation from this batch.
     * Conversations with users who are not friends are dropped.
     */
    private void getFriendList(List<V2TIMConversation> conversationList) {

        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onError(int code, String desc) {
                dissMissDialog();
                List<FriendBean> beans = new ArrayList<>();
                for (int i = 0; i < conversationList.size(); i++) {
                    FriendBean bean = new FriendBean();
                    bean.setV2TIMConversation(conversationList.get(i));
                }
                updateConversation(beans, true);
            }

            @Override
            public void onSuccess(List<V2TIMFriendInfo> v2TIMFriendInfos) {
                List<FriendBean> beans = new ArrayList<>();
                for (int i = 0; i < v2TIMFriendInfos.size(); i++) {
                    FriendBean bean = new FriendBean();
                    bean.setTimFriendInfo(v2TIMFriendInfos.get(i));
                    // The first conversation whose user ID matches wins.
                    for (int j = 0; j < conversationList.size(); j++) {
                        if (v2TIMFriendInfos.get(i).getUserID().equals(conversationList.get(j).getUserID())) {
                            bean.setV2TIMConversation(conversationList.get(j));
                            break;
                        }
                    }

                    beans.add(bean);
                }
                updateConversation(beans, true);
            }
        });

    }


    /**
     * 有好友 了。会话的及时更新
     *
     * @param dats
     * @param isAdd 是否排序
     */
    private void updateConversation(List<FriendBean> dats, boolean isAdd) {
        // Rebuilds mBeans from scratch. Beans with no conversation or an empty user ID are kept as
        // they are. The "admin" conversation is skipped. A conversation ID that is already present
        // replaces the earlier entry instead of adding a second one.
        mBeans.clear();
        for (int i = 0; i < dats.size(); i++) {
            FriendBean bean = dats.get(i);
            V2TIMConversation conversation = bean.getV2TIMConversation();
            if (conversation == null || TextUtils.isEmpty(conversation.getUserID())) {
                mBeans.add(bean);
            } else {
                if (conversation.getUserID().equals("admin")) {
                    continue;
                }
                //把最新的更新到缓存中
                boolean isReArr = false;
                for (int j = 0; j < mBeans.size(); j++) {
                    if (mBeans.get(j).getV2TIMConversation() != null && mBeans.get(j).getV2TIMConversation().getConversationID().equals(conversation.getConversationID())) {
                        bean.setV2TIMConversation(conversation);
                        mBeans.set(j, bean);
                        isReArr = true;
                        break;
                    }
                }
                if (!isReArr) {
                    mBeans.add(bean);
                }
            }
        }
        // Beans without a conversation go to the end. The rest are ordered by newest last message
        // first.
        if (isAdd) {
            Collections.sort(mBeans, new Comparator<FriendBean>() {
                @Override
                public int compare(FriendBean friendBean, FriendBean friendBean1) {
                    if (friendBean.getV2TIMConversation() == null) {
                        return +1;
                    } else if (friendBean1.getV2TIMConversation() == null) {
                        return -1;
                    }
                    if (friendBean.getV2TIMConversation().getLastMessage().getTimestamp() > friendBean1.getV2TIMConversation().getLastMessage().getTimestamp()) {
                        return -1;
                    } else {
                        return +1;
                    }
                }
            });
        }
        //计算未读消息
        MsgRefEvent event = new MsgRefEvent(-1, mPageStateIndex);
        // Sums unread counts across all conversations, for example 3 + 2 = 5. The event flags
        // unread only when the sum is above 0.
        int unreadNumber = 0;
        //显示会话单独的 未弄消息数
        for (int i = 0; i < mBeans.size(); i++) {
            if (mBeans.get(i).getV2TIMConversation() != null)
                unreadNumber += mBeans.get(i).getV2TIMConversation().getUnreadCount();
        }
        if (unreadNumber > 0) {
            event.setShowUnread(true);
            event.setUnreadNumber(unreadNumber);
        }
        //会话 存在 判断 在不在 直播间
        String aliUserIds = "";
        // Builds a comma-separated ID list such as "a,b,c" for the live-status check. Every bean
        // must carry friend info at this point.
        for (int i = 0; i < mBeans.size(); i++) {
            if (i == 0)
                aliUserIds += mBeans.get(i).getTimFriendInfo().getUserID();
            else
                aliUserIds += "," + mBeans.get(i).getTimFriendInfo().getUserID();
        }
        // The reply arrives in filterOnLiveUserViewSuccess, which marks the friends who are live.
        mPresenter.filterOnLiveUser(aliUserIds);
        EventBus.getDefault().post(event);
        if (mBeans.size() < 1) {
            mEmptyView.showEmptyView();
        }
        dissMissDialog();
        mAdapter.notifyDataSetChanged();
    }

    private void initConvers() {
        // Any new or changed conversation triggers a full reload through getData rather than a
        // partial update.
        V2TIMManager.getConversationManager().setConversationListener(new V2TIMConversationListener() {

            @Override
            public void onNewConversation(List<V2TIMConversation> conversationList) {
                super.onNewConversation(conversationList);
                getData();
            }

            @Override
            public void onConversationChanged(List<V2TIMConversation> conversationList) {
                super.onConversationChanged(conversationList);
                getData();
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ConversationInfo info = new ConversationInfo();
        // The + "" turns a null ID or nickname into the text "null" instead of passing null on.
        info.setId(mBeans.get(position).getTimFriendInfo().getUserID() + "");
        info.setTitle(mBeans.get(position).getTimFriendInfo().getUserProfile().getNickName() + "");
        startChatActivity(info);
    }

    private void startChatActivity(ConversationInfo conversationInfo) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(V2TIMConversation.V2TIM_C2C);
        chatInfo.setId(conversationInfo.getId());
        chatInfo.setChatName(conversationInfo.getTitle());

        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so onEvent receives MsgRefEvent
        // only while this fragment exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sets playing on each bean whose friend ID equals a returned integer compared as text. An
     * empty reply changes nothing, and playing is never cleared here.
     */
    @Override
    public void filterOnLiveUserViewSuccess(ResponseResult<List<Integer>> response) {
        if (response.data.size() < 1) return;
        for (int i = 0; i < mBeans.size(); i++) {
            for (int j = 0; j < response.data.size(); j++) {
                if (mBeans.get(i).getTimFriendInfo().getUserID().equals(response.data.get(j).toString())) {
                    mBeans.get(i).setPlaying(true);
                    break;
                }
            }
        }
        if (mBeans.size() < 1) {
            mEmptyView.showEmptyView();
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                // A tap on the avatar of a live friend opens their room; for anyone else it opens
                // their profile page.
                if (mBeans.get(position).getPlaying()) {
                    //去 直播间
                    UserIdToRoomidHelper.getInstance().jumpRoom(mContext, mBeans.get(position).getTimFriendInfo().getUserID() + "");
                } else {
                    //去 个人中心
                    UserHomeActivity.start(mContext, mBeans.get(position).getTimFriendInfo().getUserID() + "");
                }
                break;
        }
    }
}
