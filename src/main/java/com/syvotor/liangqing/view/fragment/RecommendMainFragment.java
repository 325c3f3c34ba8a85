/*
 * Shows a vertically paged feed of posts, one post per screen, each page possibly holding a video
 * player. The statePage argument picks which feed is loaded. Refresh and load-more go through
 * DynamicPresenter and arrive in dynamicIndexSuccess, which fills the shared mBeans list behind
 * the adapter. Playback follows the current page (mCurrentPosition) and whether the parent
 * DynamicMainFragment is showing this tab; lifecycle calls, page changes and EventBus events all
 * feed into onPlayOrPause. Like and comment taps store the tapped position in mZanStateBean so
 * that the later callback can update that page's on-screen counters.
 */
package com.syvotor.liangqing.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.event.ChangePlayEvent;
import com.syvotor.liangqing.model.CommentBean2;
import com.syvotor.liangqing.model.LikeBean;
import com.syvotor.liangqing.model.MyNewsBean;
import com.syvotor.liangqing.model.ZanStateBean;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.presenter.DynamicPresenter;
import com.syvotor.liangqing.presenter.iviews.IDynamicView;
import com.syvotor.liangqing.ukit.chat.ChatActivity;
import com.syvotor.liangqing.utils.PlayState;
import com.syvotor.liangqing.utils.UserIdToRoomidHelper;
import com.syvotor.liangqing.view.activity.CommentDialogActivity;
import com.syvotor.liangqing.view.activity.MyReportActivity;
import com.syvotor.liangqing.view.activity.OtherNewsActivity;
import com.syvotor.liangqing.view.activity.UserHomeActivity;
import com.syvotor.liangqing.view.adapter.RecommendMainAdapter;
import com.syvotor.liangqing.view.dialog.MoreDialogUtil;
import com.syvotor.liangqing.view.widget.EmptyView;
import com.syvotor.liangqing.view.widget.JzvdStdTikTok;
import com.syvotor.liangqing.view.widget.OnViewPagerListener;
import com.syvotor.liangqing.view.widget.ViewPagerLayoutManager;
import com.syvotor.liangqing.view.widget.tiktok.LikeAnimationView;
import com.orhanobut.logger.Logger;
import com.tencent.imsdk.log.QLog;
import com.tencent.imsdk.v2.V2TIMFriendCheckResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RecommendMainFragment extends BaseFragment implements IDynamicView, BaseQuickAdapter.OnItemChildClickListener, RecommendMainAdapter.ItemOnClickInterface {

    /**
     * Bundle key for the statePage value; newInstance writes it and initOthers reads it back, with
     * 0 as the default.
     */
    private static final String DATA = "DATA";
    private ViewPagerLayoutManager mViewPagerLayoutManager;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmoothRefreshLayout mRefreshLayout;

    private DynamicPresenter mPresenter;
    private RecommendMainAdapter mAdapter;
    /**
     * Adapter position of the page treated as current; onPlayOrPause and onPageRelease compare
     * against it, and a double-tap refresh resets it to 0.
     */
    private int mCurrentPosition = 0;
    /**
     * Which feed this instance serves; it is compared with the parent's current tab index to
     * decide between play and pause.
     */
    private int mCurrentStatePage = 0;
    /**
     * Holds only the position of the last like or comment tap, so the asynchronous result can find
     * the matching bean and view.
     */
    private ZanStateBean mZanStateBean = new ZanStateBean();
    /**
     * Set by a matching ChangePlayEvent and cleared by the next dynamicIndexSuccess, which then
     * jumps back to the first post and plays it.
     */
    private Boolean mCLickDouble = false;
    /**
     * The same list instance is handed to the adapter, so clearing or adding to it followed by
     * notifyDataSetChanged changes what is shown.
     */
    private List<MyNewsBean.DataBean> mBeans;


    public static RecommendMainFragment newInstance(int statePage) {
        RecommendMainFragment recommendMainFragment = new RecommendMainFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(DATA, statePage);
        recommendMainFragment.setArguments(bundle);
        return recommendMainFragment;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_recommend_main;
    }

    @Override
    public SmoothRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    @Override
    public void initTitle(LayoutInflater inflater) {

    }

    @Override
    public void initOthers() {
        // getArguments() is non-null only when the fragment was built through newInstance;
        // otherwise this line throws.
        mCurrentStatePage = getArguments().getInt(DATA, 0);
        mPresenter = new DynamicPresenter(getActivity());
        mPresenter.attachView(this);

        mRefreshLayout.setDisableRefresh(false);
        mRefreshLayout.setDisableLoadMore(false);
        // With auto load-more on, the refresh layout asks for the next page by itself when the end
        // of the list is reached.
        mRefreshLayout.setEnableAutoLoadMore(true);
        ///数据源
        mBeans = new ArrayList<>();
        mAdapter = new RecommendMainAdapter(R.layout.item_recommend_main, mBeans);
        mAdapter.upCurrentState(mCurrentStatePage);//赋值当前的页面 0 推荐，1自己
        mEmptyView = new EmptyView(mContext, mAdapter);
        // The vertical ViewPagerLayoutManager snaps one item per page and reports page changes to
        // the listener set below.
        mViewPagerLayoutManager = new ViewPagerLayoutManager(mContext, OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(mViewPagerLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setItemOnClickInterface(this);

        //页面控制

        mViewPagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                // The cast requires this fragment to be hosted inside a DynamicMainFragment; play
                // starts only when the parent's visible tab equals mCurrentStatePage.
                int currentState = ((DynamicMainFragment) getParentFragment()).getCurrentPosition();
                if (mCurrentStatePage == currentState) {
                    onPlayOrPause(true);
                } else {
                    onPlayOrPause(false);
                }
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Only releasing the page currently recorded as current stops playback; releasing
                // a neighbouring page leaves the player alone.
                if (mCurrentPosition == position) {
                    Jzvd.releaseAllVideos();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Reselecting the same page does nothing, so the playing video is not restarted.
                if (mCurrentPosition == position) {
                    return;
                }
                // Playback starts before mCurrentPosition is updated.
                autoPlayVideo(position);
                mCurrentPosition = position;
            }
        });

        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                Jzvd jzvd = view.findViewById(R.id.videoplayer);
                // Playback is released only when the detached item's player holds the URL that
                // Jzvd.CURRENT_JZVD is playing, so scrolling other items away leaves it running.
                if (jzvd != null && Jzvd.CURRENT_JZVD != null && jzvd.jzDataSource != null && jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    // A player in full-screen mode is kept alive even when its list item leaves
                    // the window.
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
        // Called last so that the adapter, layout manager and listeners are already in place when
        // the first load is triggered.
        mRefreshLayout.autoRefresh();
    }

    @Subscribe
    public void onEvent(ChangePlayEvent event) {
        // Events for the other feed are ignored; only the instance whose statePage matches
        // refreshes and later jumps back to the top.
        if (event.getCurrentState() == mCurrentStatePage) {
            mCLickDouble = true;
            Logger.d("recommendMainFragment 所属页面：" + event.getCurrentState());
            mRefreshLayout.autoRefresh();
        }
    }

    private void autoPlayVideo(int position) {
        // Looks at the first attached child rather than the view for position, so it depends on
        // the paging layout holding the selected page at child index 0.
        if (mRecyclerView != null && mRecyclerView.getChildAt(0) != null) {
            JzvdStdTikTok jzvdStd = mRecyclerView.getChildAt(0).findViewById(R.id.videoplayer);
            if (jzvdStd != null) {
                jzvdStd.startVideoAfterPreloading();
            }
        }
    }

    @Override
    public void getData() {
        //0推荐1自己
        mPresenter.dynamicIndex("", mCurrentStatePage == 0 ? String.valueOf(1) : String.valueOf(0), mIndex);
    }

    @Override
    public void dynamicIndexSuccess(ResponseResult<MyNewsBean> result) {
        // Page 1 replaces the list and any later page is appended, so a refresh never mixes old
        // and new posts.
        if (mIndex == 1) {
            mBeans.clear();
        }
        mBeans.addAll(result.data.getData());
        // An empty page means no further data, so load-more is switched off until no-more-data is
        // reset.
        if (result.data.getData().size() < 1) {
            mRefreshLayout.setEnableNoMoreData(true);
        }
        // Checks the whole list, so an empty later page does not show the empty view while earlier
        // posts exist.
        if (mBeans.size() < 1) {
            mEmptyView.showEmptyView(getString(R.string.love_no_dt));
        }
        //双击刷新后回到第一条并播放
        if (mCLickDouble) {
            mCLickDouble = false;
            // If the refreshed list is empty, the flag is still cleared but nothing is scrolled or
            // played.
            if (mBeans.size() > 0) {
                mCurrentPosition = 0;
                mRecyclerView.scrollToPosition(0);
                onPlayOrPause(true);
            }
        }
        // notifyDataSetChanged runs before refreshComplete, so the refresh spinner ends after the
        // adapter already has the new data.
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.refreshComplete();
    }

    private void isFriend(int userId) {
        // Asks the Tencent IM friendship manager about this single user id; the success callback
        // reads the result type without keeping it.
        V2TIMManager.getFriendshipManager().checkFriend("" + userId, 1, new V2TIMValueCallback<V2TIMFriendCheckResult>() {
            @Override
            public void onError(int code, String desc) {
                QLog.e("RecommendMainFragment", "deleteFriends err code = " + code + ", desc = " + desc);
            }

            @Override
            public void onSuccess(V2TIMFriendCheckResult checkResult) {
                QLog.i("RecommendMainFragment", "deleteFriends success");
                checkResult.getResultType();
            }
        });
    }

    @Override
    public void myNewsSuccess(ResponseResult<MyNewsBean> result) {

    }

    @Override
    public void userNewsSuccess(ResponseResult<MyNewsBean> result) {

    }

    @Override
    public void onFailure(String msg) {
        // Only a failed load-more steps mIndex back; a failed refresh leaves the page counter
        // unchanged.
        if (mRefreshLayout.isLoadingMore()) {
            mIndex--;
        }
        mRefreshLayout.refreshComplete(false);
    }

    @Override
    public void detailSuccess(ResponseResult<MyNewsBean.DataBean> result) {

    }

    @Override
    public void deleteNewsSuccess(ResponseResult<Object> result) {

    }

    @Override
    public void newDynamicLikeSuccess(ResponseResult<LikeBean> result) {
        // Flips the like state locally from the stored position instead of from the response.
        // Example: isLike 1 with like_size 5 becomes isLike 0 with like_size 4, and isLike 0 with
        // 5 becomes 1 with 6.
        if (mBeans.get(mZanStateBean.getFatherPositioon()).getIsLike() == 1) {
            mBeans.get(mZanStateBean.getFatherPositioon()).setIsLike(0);
            mBeans.get(mZanStateBean.getFatherPositioon()).setLike_size(mBeans.get(mZanStateBean.getFatherPositioon()).getLike_size() - 1);
        } else {
            mBeans.get(mZanStateBean.getFatherPositioon()).setIsLike(1);
            mBeans.get(mZanStateBean.getFatherPositioon()).setLike_size(mBeans.get(mZanStateBean.getFatherPositioon()).getLike_size() + 1);
        }
        // Posted so the lookup runs after pending layout; if that page is no longer laid out, only
        // the bean changes and nothing on screen is touched.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout mFrameLayout = (FrameLayout) mViewPagerLayoutManager.findViewByPosition(mZanStateBean.getFatherPositioon());
                if (mFrameLayout == null) {
                    return;
                }
                LikeAnimationView likeAnimationView = mFrameLayout.findViewById(R.id.likeView);
                if (likeAnimationView == null) {
                    return;
                }

                if (mBeans.get(mZanStateBean.getFatherPositioon()).getIsLike() == 1) {
                    likeAnimationView.getIvLike().setSelected(true);
                } else {
                    likeAnimationView.getIvLike().setSelected(false);
                }
                likeAnimationView.getTvLike().setText("" + mBeans.get(mZanStateBean.getFatherPositioon()).getLike_size());
            }
        });

    }

    @Override
    public void likeSuccess(ResponseResult<LikeBean> result) {
    }

    @Override
    public void commentSuccess(ResponseResult<CommentBean2> result2) {

    }


    //创建
    @Override
    public void commentCreateSuccess(ResponseResult<CommentBean2.DataBean> result) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //如果想要当前Fragment使用EventBus则需要进行register
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消register
        EventBus.getDefault().unregister(this);
    }


    /**
     * Request code for CommentDialogActivity; onActivityResult acts only on results carrying it.
     */
    private static final int RESULT_CODE = 101;

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            // The chat is keyed by the post author's user id, with the author's name as its title.
            case R.id.flt_add:
                ConversationInfo conversationInfo = new ConversationInfo();
                conversationInfo.setId("" + mBeans.get(position).getUser().getId());
                conversationInfo.setTitle("" + mBeans.get(position).getUser().getName());
                startChatActivity(conversationInfo);
                break;
            case R.id.iv_avatar:
                // An author who is live (isLive == 1) opens the live room by uid, and any other
                // author opens the user home page.
                if (mBeans.get(position).getUser().getIsLive() == 1) {//跳转直播
                    UserIdToRoomidHelper.getInstance().jumpRoom(mContext, "" + mBeans.get(position).getUid());
                } else {
                    UserHomeActivity.start(mContext, "" + mBeans.get(position).getUid());
                }
                break;
            case R.id.tv_comment:
                // Stored before launching so that onActivityResult knows which page's comment
                // counter to update.
                mZanStateBean.setFatherPositioon(position);
                Intent intent = new Intent(mContext, CommentDialogActivity.class);
                intent.putExtra("app_number_01", "" + mBeans.get(position).getId());
                intent.putExtra("app_number_02", mBeans.get(position).getUid());
                // SINGLE_TOP with CLEAR_TOP reuses an existing comment screen at the top of the
                // stack instead of stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, RESULT_CODE);
                break;
            case R.id.tv_more:
                MoreDialogUtil.Builder builder = new MoreDialogUtil.Builder(mContext);
                builder.setOnReportClick(new MoreDialogUtil.Builder.OnReportListener() {
                    @Override
                    public void onReport() {
                        Intent intent1 = new Intent(mContext, MyReportActivity.class);
                        // The report screen receives the uid of the post author at the tapped
                        // position.
                        intent1.putExtra("data", mBeans.get(position).getUid());
                        startActivity(intent1);
                    }
                }).show();
                break;
        }
    }

    /**
     * 回调 更新评论数量
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == RESULT_CODE) {
            // If the returned intent lacks "data_size", the counter is set to 0.
            final int datasize = data.getIntExtra("data_size", 0);
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // Only the comment TextView on the currently laid-out page is changed; if that
                    // page has no view, the result has no visible effect.
                    FrameLayout mFrameLayout = (FrameLayout) mViewPagerLayoutManager.findViewByPosition(mZanStateBean.getFatherPositioon());
                    if (mFrameLayout == null) {
                        return;
                    }
                    TextView tv_comment = mFrameLayout.findViewById(R.id.tv_comment);
                    tv_comment.setText(datasize + "");
                }
            });
        }
    }

    /**
     * 打开聊天界面
     *
     * @param info
     */
    private void startChatActivity(ConversationInfo info) {
        ChatInfo chatInfo = new ChatInfo();
        // Chat type 1 is passed as the ChatInfo type; id and name come from the ConversationInfo
        // built in onItemChildClick.
        chatInfo.setType(1);
        chatInfo.setId(info.getId());
        chatInfo.setChatName(info.getTitle());

        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        // NEW_TASK lets the chat screen be started even when the context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onItemClick(View view, int position) {//点赞
        // The position is stored before the request so newDynamicLikeSuccess can update the same
        // post when the response arrives.
        mZanStateBean.setFatherPositioon(position);
        mPresenter.newDynamicLike("" + mBeans.get(position).getId());
    }

    @Override
    public void onItemTextClick(View view, int position) {
        // Opens the post's topic page using the topic's id and name.
        OtherNewsActivity.start(mContext, "" + mBeans.get(position).getTopic().getId(), "" + mBeans.get(position).getTopic().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.w("recommend onPause");
        // onPause can come before the views are bound, so the null check prevents posting to a
        // missing RecyclerView.
        if (mRecyclerView != null) {
            onPlayOrPause(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // SAVE_PROGRESS is a static shared by all Jzvd players, so this setting affects every
        // player in the app, not just this feed.
        Jzvd.SAVE_PROGRESS = false;
        Logger.w("recommend onResume");
        int currentState = ((DynamicMainFragment) getParentFragment()).getCurrentPosition();
        if (mCurrentStatePage == currentState) {
            onPlayOrPause(true);
        } else {
            onPlayOrPause(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.w("setUserVisibleHint " + isVisibleToUser);
        // setUserVisibleHint can be called before view binding, in which case the visibility
        // change is not applied here and onResume or onInitComplete decide later.
        if (mRecyclerView != null) {
            onPlayOrPause(isVisibleToUser);
        }
    }

    private void onPlayOrPause(Boolean isVisibleToUser) {
        if (mRecyclerView == null) {
            return;
        }
        // Posted to the RecyclerView so the lookup runs after pending layout; if the current page
        // has no view or player yet, the call does nothing.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                View itemView = mViewPagerLayoutManager.findViewByPosition(mCurrentPosition);
                if (itemView == null) {
                    return;
                }
                FrameLayout viewById = (FrameLayout) itemView;
                if (viewById == null) {
                    return;
                }
                JzvdStdTikTok jzvd = viewById.findViewById(R.id.videoplayer);
                if (jzvd == null) {
                    return;
                }
                if (isVisibleToUser) {
                    jzvd.startVideo();
                } else {
                    // Pausing goes through mediaInterface first and then updates the player's UI
                    // state; a player that never prepared has no mediaInterface and is skipped.
                    try {
                        if (jzvd != null && jzvd.mediaInterface != null) {
                            jzvd.mediaInterface.pause();
                            jzvd.onStatePause();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });

    }


    @Subscribe
    public void onEvent(PlayState event) {
        switch (event) {
            // MOVE_OUT_PLACE always pauses, while MOVE_TO_PLACE re-enables the refresh layout and
            // then plays only if this feed is the parent's visible tab.
            case MOVE_OUT_PLACE:
                onPlayOrPause(false);
                break;
            case MOVE_TO_PLACE:
                mRefreshLayout.setEnabled(true);
                int currentState = ((DynamicMainFragment) getParentFragment()).getCurrentPosition();
                if (mCurrentStatePage == currentState) {
                    onPlayOrPause(true);
                } else {
                    onPlayOrPause(false);
                }
                break;
        }
    }

}
