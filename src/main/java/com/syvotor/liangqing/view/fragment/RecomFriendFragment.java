/*
 * Shows a paged list of recommended users and, for each row, the latest chat message, so the list
 * can be ordered by most recent conversation. The presenter fetches a page, recommendSuccess
 * merges it into mBeans, and startMessageChain then walks the rows one request at a time through
 * getMessage and getLastMsg. After the last row it sorts by message time and redraws. mChainId is
 * shared state that lets a newer chain cut off callbacks from an older one. A MsgRefEvent with
 * this fragment's page index resets to page 1 and reloads.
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

public class RecomFriendFragment extends BaseFragment implements IRecommendView, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmoothRefreshLayout mRefreshLayout;

    private RecommendPresenter mPresenter;
    private MyFriendAdapter mAdapter;
    private List<Recommend.DataBean> mBeans;
    private static final String DATA = "DATA";
    private int mPageStateIndex;


    /**
     * The index is stored under DATA and read back in initOthers as mPageStateIndex, which filters
     * incoming MsgRefEvents and goes into the ones this fragment posts.
     */
    public static RecomFriendFragment newInstance(int index) {
        RecomFriendFragment fragment = new RecomFriendFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(DATA, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_my_friend;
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
        // The fragment must be created through newInstance, since this reads the arguments Bundle
        // without a null check.
        Bundle bundle = getArguments();
        mPageStateIndex = bundle.getInt(DATA, 0);

        mPresenter = new RecommendPresenter(getActivity());
        mPresenter.attachView(this);

        // Pull-to-refresh is turned off and only the load-more gesture stays active.
        mRefreshLayout.setDisableRefresh(true);
        mRefreshLayout.setDisableLoadMore(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mBeans = new ArrayList<>();
        // The adapter holds this same list instance, so every later clear, addAll or sort on
        // mBeans is what notifyDataSetChanged displays.
        mAdapter = new MyFriendAdapter(R.layout.item_friend, mBeans);
        mEmptyView = new EmptyView(getActivity(), mAdapter);


        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ConversationInfo conversationInfo = new ConversationInfo();
                // Appending an empty string turns the id and name into strings; the id becomes the
                // chat id and the name becomes the chat title.
                conversationInfo.setId(mBeans.get(position).getId() + "");
                conversationInfo.setTitle(mBeans.get(position).getName() + "");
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

    @Subscribe // 订阅，消息刷新
    public void onEvent(MsgRefEvent msgRefEvent) {
        // Events for another page index are ignored; a matching one restarts from page 1, which
        // makes recommendSuccess clear the list.
        if (msgRefEvent.getmPageIndex() == mPageStateIndex) {
            mIndex = 1;
            getData();
        }

    }

    private void startChatActivity(ConversationInfo conversationInfo) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(1);
        chatInfo.setId(conversationInfo.getId());
        chatInfo.setChatName(conversationInfo.getTitle());

        Intent intent = new Intent(getActivity(), ChatActivity.class);
        // ChatActivity receives the conversation through the "chatInfo" extra.
        intent.putExtra("chatInfo", chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }

    @Override
    public void getData() {
        mPresenter.recommend(mIndex);
        // The loading dialog is dismissed either at the end of the message chain or in onFailure.
        showLoadingDialog();
    }

    @Override
    public void recommendSuccess(ResponseResult<Recommend> result) {
        // Page 1 replaces the rows and later pages append; an empty page marks the end of the
        // data.
        if (mIndex == 1) {
            mBeans.clear();
        }
        mBeans.addAll(result.data.getData());
        if (result.data.getData().size() < 1) {
            mRefreshLayout.setEnableNoMoreData(true);
        }
        // The list is redrawn now, and again sorted when the message chain below finishes.
        mAdapter.notifyDataSetChanged();
        startMessageChain();
        if (mBeans.size() < 1) {
            mEmptyView.showEmptyView();
        }
        // A MsgRefEvent carrying this page index is posted after every load, on success and on
        // failure alike.
        EventBus.getDefault().post(new MsgRefEvent(-1, mPageStateIndex));
        mRefreshLayout.refreshComplete();
    }

    @Override
    public void onFailure(String msg) {
        dissMissDialog();
        EventBus.getDefault().post(new MsgRefEvent(-1, mPageStateIndex));
        // If the failed request was a load-more, the page counter is stepped back so the next
        // attempt asks for the same page again.
        if (mRefreshLayout.isLoadingMore()) {
            mIndex--;
        }
        mRefreshLayout.refreshComplete(false);
        try {
            if (mBeans.size() < 1) {
                mEmptyView.showEmptyView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * This is the cursor for the next row the message chain will query.
     */
    private int position = 0;

    /**
     * Identifies the current last-message chain; callbacks from an older chain are ignored.
     */
    private int mChainId = 0;

    /**
     * Starts a new last-message chain from the first row, superseding any chain still running.
     */
    private void startMessageChain() {
        // Raising the id makes callbacks captured under an older id fail their chain == mChainId
        // check, so two chains never advance the same cursor.
        mChainId++;
        position = 0;
        getMessage();
    }

    /**
     * Each call requests one row's message and advances the cursor, and that request's callback
     * calls back in. With 3 rows, the calls at positions 0, 1 and 2 each query one row, and the
     * call at position 3 sorts and redraws.
     */
    private void getMessage() {
        // Without chat login the chain stops before the sort; the list is still redrawn.
        if (!UserInfo.getInstance().isAutoLogin()) {//腾讯没有登录那么就暂停查询
            mAdapter.notifyDataSetChanged();
            dissMissDialog();
            return;
        }
        if (position < mBeans.size())
            getLastMsg(mBeans.get(position), position);
        else {// 消息刷新完成，刷新列表UI
            position = 0;
            sortList(mBeans);
            mAdapter.notifyDataSetChanged();
            dissMissDialog();
            return;
        }
        position++;
    }

    private void getLastMsg(final Recommend.DataBean item, final int position) {
        final int chain = mChainId;
        // This asks for one C2C history message with no anchor message, for the user whose id is
        // the row id.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(item.getId() + "", 1, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> timMessages) {
                // Rows with no history keep their earlier preview, time and unread count.
                if (timMessages.size() > 0) {
                    final MessageInfo info = MessageInfoUtil.createMessageInfo(timMessages.get(0));
                    item.setLastmsg(info.getExtra().toString());
                    item.setTime(info.getMsgTime());

                    item.setUnreadMessageNum(info.getCustomInt());
                }
                // Both success and error continue the chain, so a failing row does not block the
                // final sort.
                if (chain == mChainId) {
                    getMessage();
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (chain == mChainId) {
                    getMessage();
                }
            }
        });
    }

    private void sortList(List<Recommend.DataBean> data) {
        Collections.sort(data, new Comparator<Recommend.DataBean>() {
            @Override
            public int compare(Recommend.DataBean o1, Recommend.DataBean o2) {
                // This sorts newest first: with times 100 and 300, compare returns 300 - 100 =
                // 200, which is positive, so the row with 300 is placed first.
                return (int) (o2.getTime() - o1.getTime());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen re-runs the message chain so the previews update, but only when
        // rows are already loaded.
        if (mBeans.size() > 0) {
            startMessageChain();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps the subscription alive for the
        // fragment's whole lifetime, not only while its view is shown.
        EventBus.getDefault().register(this);
    }



    /**
     * These view callbacks have no use on this screen and are left empty.
     */
    @Override
    public void friendListSuccess(ResponseResult<Recommend> result) {

    }

    @Override
    public void friendVisitorSuccess(ResponseResult<Recommend> result) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                // When the user is live (is_live 1), the avatar tap jumps to their room; otherwise
                // it opens their home page.
                if (mBeans.get(position).getIs_live() == 1) {
                    UserIdToRoomidHelper.getInstance().jumpRoom(mContext, mBeans.get(position).getId() + "");
                } else {
                    UserHomeActivity.start(mContext, mBeans.get(position).getId() + "");
                }
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }
}
