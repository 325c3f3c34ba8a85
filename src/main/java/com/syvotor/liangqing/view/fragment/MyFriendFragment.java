/*
 * Shows the current IM user's friends in a pull-to-refresh list and opens a one-to-one chat when a
 * row is tapped. getData replaces the list with the SDK's friend list. startMessageFetch then
 * walks the rows through getMessage and getLastMsg, asking for one latest message per friend at a
 * time. Each callback, success or error, moves on to the next row, and once the index passes the
 * end the rows are sorted newest first and redrawn. The position index and the mFetchingMsg flag
 * are shared by these steps and stop a second walk from starting while one is running.
 */
package com.syvotor.liangqing.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.Recommend;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.presenter.RecommendPresenter;
import com.syvotor.liangqing.presenter.iviews.IRecommendView;
import com.syvotor.liangqing.ukit.chat.ChatActivity;
import com.syvotor.liangqing.view.adapter.MyFriendAdapter;
import com.syvotor.liangqing.view.widget.EmptyView;
import com.orhanobut.logger.Logger;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class MyFriendFragment extends BaseFragment implements IRecommendView {
    /**
     * Bundle key under which newInstance stores the type argument.
     */
    private static final String DATA = "DATA";
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmoothRefreshLayout mRefreshLayout;
    private MyFriendAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place
     * rather than replaced. Every change must be followed by a notify call.
     */
    private List<Recommend.DataBean> mBeans;

    private RecommendPresenter mPresenter;

    public static MyFriendFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(DATA, type);
        MyFriendFragment fragment = new MyFriendFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initTitle(LayoutInflater inflater) {

    }

    @Override
    public SmoothRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    @Override
    public void initOthers() {
        mPresenter = new RecommendPresenter(getActivity());
        mPresenter.attachView(this);
        // Pull-down refresh is on and load-more is off, so the friend list is always loaded in one
        // piece.
        mRefreshLayout.setDisableRefresh(false);
        mRefreshLayout.setDisableLoadMore(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // Created before the adapter, because the adapter is built around this exact list.
        mBeans = new ArrayList<>();
        mAdapter = new MyFriendAdapter(R.layout.item_friend, mBeans);
        mEmptyView = new EmptyView(getActivity(), mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mBeans in its current sorted order. Concatenating with "" turns
                // the numeric id 1024 into "1024" for the chat id.
                ConversationInfo conversationInfo = new ConversationInfo();
                conversationInfo.setId("" + mBeans.get(position).getId());
                conversationInfo.setTitle("" + mBeans.get(position).getName());
                startChatActivity(conversationInfo);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        getData();
    }

    /**
     * Opens a one-to-one (C2C) conversation whose id is the friend's user ID and whose title is
     * the friend's name.
     */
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
    public void getData() {
        // 获取 好友列表
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> v2TIMFriendInfoResults) {
                Logger.e("deleteFriends success");
                // Cleared before refilling, so a repeated refresh does not duplicate rows.
                mBeans.clear();
                for (int i = 0; i < v2TIMFriendInfoResults.size(); i++) {
                    Recommend.DataBean dataBean = new Recommend.DataBean();
                    // The bean's id is numeric, so the SDK's string user ID is parsed here (for
                    // example "1024" to 1024). getLastMsg turns it back into a string.
                    dataBean.setId(Integer.valueOf(v2TIMFriendInfoResults.get(i).getUserProfile().getUserID()));
                    dataBean.setName(v2TIMFriendInfoResults.get(i).getUserProfile().getNickName());
                    dataBean.setAvatar(v2TIMFriendInfoResults.get(i).getUserProfile().getFaceUrl());
                    mBeans.add(dataBean);
                }
                mAdapter.notifyDataSetChanged();
                // Starts the one-by-one fetch of last messages. Sorting and the final redraw happen
                // only when that chain ends.
                position = 0;
                startMessageFetch();
                // The refresh indicator stops as soon as the friends are listed, while the message
                // walk carries on.
                mRefreshLayout.refreshComplete();
            }

            @Override
            public void onError(int code, String desc) {
                Logger.e("deleteFriends err code = " + code + ", desc = " + desc);
                mRefreshLayout.refreshComplete(false);
            }
        });
    }

    /**
     * One step of the walk. With three friends, calls with position 0, 1 and 2 each request one
     * message, and the fourth call sorts and redraws. With no friends, the first call goes
     * straight to the end branch.
     */
    private void getMessage() {
        if (position >= mBeans.size()) {
            position = 0;
            mFetchingMsg = false;
            sortList(mBeans);
            mAdapter.notifyDataSetChanged();
            return;
        }
        getLastMsg(mBeans.get(position), position);
        // Advanced after the request is issued. The next step is started by that request's
        // callback.
        position++;
    }

    /**
     * Index of the next row whose last message is to be requested. It is reset to 0 when a walk
     * ends and by getData.
     */
    private int position = 0;

    /**
     * True from the start of a walk until getMessage reaches the end of the list.
     */
    private boolean mFetchingMsg = false;

    private void startMessageFetch() {
        // A walk already in progress is left alone, so onResume or a refresh during a walk does
        // not start a second, interleaved one.
        if (mFetchingMsg) {
            return;
        }
        mFetchingMsg = true;
        getMessage();
    }

    // 获取最后一条消息
    private void getLastMsg(Recommend.DataBean dataBean, int position) {
        // Asks for a single message with no anchor message, which yields the newest message in
        // that friend's C2C history.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(dataBean.getId() + "", 1, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                // An empty history leaves the row's earlier last message, time and unread count
                // unchanged.
                if (v2TIMMessages.size() > 0) {
                    MessageInfo msg = MessageInfoUtil.createMessageInfo(v2TIMMessages.get(0));
                    dataBean.setLastmsg(msg.getExtra().toString());
                    dataBean.setTime(msg.getMsgTime());
                    dataBean.setUnreadMessageNum(msg.getCustomInt());
                }
                // Both success and error continue the walk. Otherwise mFetchingMsg would stay true
                // and no later walk could start.
                getMessage();
            }

            @Override
            public void onError(int i, String s) {
                getMessage();
            }
        });
    }

    private void sortList(List<Recommend.DataBean> sourceBeans) {
        Collections.sort(sourceBeans, new Comparator<Recommend.DataBean>() {
            public int compare(Recommend.DataBean arg0, Recommend.DataBean arg1) {
                // Descending by time: for times 100 and 200 this returns 200 - 100 = 100, so the
                // row at 200 is placed first.
                return (int) (arg1.getTime() - arg0.getTime());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // With rows present, resuming redraws at once and re-reads each last message. The walk
        // redraws again when it ends.
        if (mBeans.size() > 0) {
            startMessageFetch();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_my_friend;
    }

    @Override
    public void recommendSuccess(ResponseResult<Recommend> responseResult) {

    }

    @Override
    public void friendListSuccess(ResponseResult<Recommend> responseResult) {
        // When mIndex is 1, the list is replaced. Otherwise the page is appended.
        if (mIndex == 1) {
            mBeans.clear();
        }
        mBeans.addAll(responseResult.data.getData());
        // An empty page marks that no more data is available.
        if (responseResult.data.getData().size() < 1) {
            mRefreshLayout.setEnableNoMoreData(true);
        }
        sortList(mBeans);
        mAdapter.notifyDataSetChanged();
        // The empty view is shown only when no rows remain after merging.
        if (mBeans.size() < 1) {
            mEmptyView.showEmptyView();
        }
        mRefreshLayout.refreshComplete();
    }

    @Override
    public void friendVisitorSuccess(ResponseResult<Recommend> responseResult) {

    }

    @Override
    public void onFailure(String msg) {
        // Ends the refresh in its failed state.
        mRefreshLayout.refreshComplete(false);
    }
}
