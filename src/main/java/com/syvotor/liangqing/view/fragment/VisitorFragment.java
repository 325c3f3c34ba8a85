/*
 * Shows a paged list of visitor entries loaded through RecommendPresenter, then fills in each
 * entry's last message, time and unread count from IM history and sorts the list newest first.
 * friendVisitorSuccess stores a page and starts a message chain. In that chain getMessage asks
 * getLastMsg for one entry, and the reply's callback calls getMessage again, so history requests
 * run one at a time with position as the shared cursor. mMsgChain is raised for each new chain so
 * that replies from an older chain stop. A matching MsgRefEvent reloads from page 1, and each load
 * result or failure posts a MsgRefEvent of its own.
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
import com.syvotor.liangqing.event.MsgRefEvent;
import com.syvotor.liangqing.model.Recommend;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.presenter.RecommendPresenter;
import com.syvotor.liangqing.presenter.iviews.IRecommendView;
import com.syvotor.liangqing.ukit.chat.ChatActivity;
import com.syvotor.liangqing.ukit.login.UserInfo;
import com.syvotor.liangqing.utils.UserIdToRoomidHelper;
import com.syvotor.liangqing.view.activity.UserHomeActivity;
import com.syvotor.liangqing.view.adapter.MyFriendAdapter;
import com.syvotor.liangqing.view.widget.EmptyView;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VisitorFragment extends BaseFragment implements IRecommendView, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmoothRefreshLayout mRefreshLayout;
    /**
     * Page index read from the arguments; onEvent reacts only to events carrying this value.
     */
    private int mPageStateIndex;
    private static final String DATA = "DATA";
    private RecommendPresenter mPresenter;
    private List<Recommend.DataBean> mBeans;
    private MyFriendAdapter mAdapter;
    /**
     * Cursor of the next entry whose last message is fetched; startMessageChain resets it to 0,
     * and so does the end of a chain.
     */
    private int position = 0;//最后消息
    /** Identifies the current last-message chain; callbacks of an older chain are ignored. */
    private int mMsgChain = 0;

    /**
     * The index is stored under DATA, and initOthers reads it back with 0 as the default.
     */
    public static VisitorFragment newInstance(int index) {
        VisitorFragment fragment = new VisitorFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(DATA, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public SmoothRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_my_friend;
    }

    @Override
    public void initTitle(LayoutInflater inflater) {

    }

    @Override
    public void initOthers() {
        mPageStateIndex = getArguments().getInt(DATA, 0);
        mPresenter = new RecommendPresenter(getActivity());
        mPresenter.attachView(this);
        mRefreshLayout.setDisableRefresh(true);
        mRefreshLayout.setDisableLoadMore(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mBeans = new ArrayList<>();
        mAdapter = new MyFriendAdapter(R.layout.item_friend, mBeans);
        // This empty view is shown by friendVisitorSuccess or onFailure when the list ends up
        // empty.
        mEmptyView = new EmptyView(getActivity(), mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The id and name are turned into strings by concatenation, so a null name becomes
                // the text "null".
                ConversationInfo conversationInfo =new  ConversationInfo();
                conversationInfo.setId(""+mBeans.get(position).getId());
                conversationInfo.setTitle(""+mBeans.get(position).getName());
                startChatActivity(conversationInfo);
            }
        });
        mAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void loadData() {
        getData();
    }

    @Subscribe
    public void onEvent(MsgRefEvent event) {
        // Events for other page indexes are ignored. A match resets to page 1, so
        // friendVisitorSuccess clears the list before adding.
        if (event.getmPageIndex() == mPageStateIndex) {
            mIndex = 1;
            getData();
        }
    }


    private void startChatActivity(ConversationInfo conversationInfo) {
        ChatInfo info = new ChatInfo();
        info.setType(1);
        info.setId(conversationInfo.getId());
        info.setChatName(conversationInfo.getTitle());
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("chatInfo", info);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void getData() {
        mPresenter.friendVisitor(mIndex);
        // The dialog opened here is closed by getMessage when a chain ends, or by onFailure.
        showLoadingDialog();
    }

    // Fetches the last message of each entry one after another, then sorts and refreshes the list
    private void getMessage() {
        // Without automatic login the chain stops here, and the list is redrawn unsorted.
        if (!UserInfo.getInstance().isAutoLogin()){
            // position is left as it is here; startMessageChain resets it before the next chain.
            mAdapter.notifyDataSetChanged();
            dissMissDialog();
            return;
        }
        // End of the chain. With three entries, positions 0, 1 and 2 are fetched, then the fourth
        // call sees 3 >= 3, resets the cursor, sorts and redraws once. An empty list reaches this
        // branch on the first call, so the dialog still closes.
        if (position>=mBeans.size()){
            position = 0;
            sortList(mBeans);
            mAdapter.notifyDataSetChanged();
            dissMissDialog();
            return;
        }
        // No loop here: the next getMessage call comes from this request's callback.
        getLastMsg(mBeans.get(position),position);
        position ++;
    }

    private void getLastMsg(Recommend.DataBean dataBean, int position) {
        // Captures the chain number when the request is made. If startMessageChain runs before the
        // reply arrives, the numbers differ and the stale reply neither edits an entry nor moves
        // position.
        final int chain = mMsgChain;
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(dataBean.getId() + "", 1, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onError(int i, String s) {
                if (chain != mMsgChain) {
                    return;
                }
                // A failed fetch leaves the entry unchanged and moves on, so one error does not
                // stall the chain.
                getMessage();
            }
            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                if (chain != mMsgChain) {
                    return;
                }
                // Only one message was requested; with an empty history the entry keeps its
                // previous values.
                if (v2TIMMessages.size() > 0) {
                    MessageInfo messageInfo = MessageInfoUtil.createMessageInfo(v2TIMMessages.get(0));
                    dataBean.setLastmsg(messageInfo.getExtra().toString());
                    dataBean.setTime(messageInfo.getMsgTime());
                    dataBean.setUnreadMessageNum(messageInfo.getCustomInt());

                }
                getMessage();
            }

        });

    }

    private void sortList(List<Recommend.DataBean> mBeans) {
        Collections.sort(mBeans, new Comparator<Recommend.DataBean>() {
            @Override
            public int compare(Recommend.DataBean o1, Recommend.DataBean o2) {
                // Descending by time: for times 200 and 100 the result is 100, which is positive,
                // so the entry with time 200 comes first.
                return (int) (o2.getTime() - o1.getTime());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming fetches last messages again for the current entries, in a new chain so that
        // replies still pending from an earlier chain are dropped.
        if (mBeans.size()>0){
            startMessageChain();
        }

    }

    private void startMessageChain() {
        // Raising the number makes every outstanding callback of the previous chain return early.
        mMsgChain++;
        position = 0;
        getMessage();
    }



    @Override
    public void friendVisitorSuccess(ResponseResult<Recommend> result) {
        // Page 1 replaces the list; any later page is appended.
        if (mIndex == 1) {
            mBeans.clear();
        }
        mBeans.addAll(result.data.getData());

        // An empty page marks the end, so load-more reports no more data.
        if (result.data.getData().size() < 1) {
            mRefreshLayout.setEnableNoMoreData(true);
        }
        mAdapter.notifyDataSetChanged();
        // Runs even when the list is empty; getMessage then closes the loading dialog at once.
        startMessageChain();
        if (mBeans.size() < 1) {
            mEmptyView.showEmptyView();
        }

        // Posts the reply event built from -1 and this fragment's page index, also posted on
        // failure.
        EventBus.getDefault().post(new MsgRefEvent(-1,mPageStateIndex));
        mRefreshLayout.refreshComplete();
    }

    @Override
    public void friendListSuccess(ResponseResult<Recommend> result) {

    }

    @Override
    public void onFailure(String message) {
        dissMissDialog();
        EventBus.getDefault().post(new MsgRefEvent(-1,mPageStateIndex));
        // mIndex is stepped back by one only when the failure came during load-more; a failed
        // first-page load leaves it unchanged.
        if (mRefreshLayout.isLoadingMore()) {
            mIndex--;
        }
        mRefreshLayout.refreshComplete(false);
        try {
            if (mBeans.size() < 1) {
                mEmptyView.showEmptyView();
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    @Override
    public void recommendSuccess(ResponseResult<Recommend> result) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with unregister in onDestroy, so onEvent gets events for the fragment's whole
        // lifetime, not just while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                // An is_live value of 1 opens that user's live room; any other value opens their
                // home page.
                if (mBeans.get(position).getIs_live() == 1) {//正在直播
                    UserIdToRoomidHelper.getInstance().jumpRoom(mContext,mBeans.get(position).getId() + "");
                } else {
                    UserHomeActivity.start(mContext, mBeans.get(position).getId() + "");
                }

                break;
        }
    }
}
