/*
 * Shows one user's posts as a vertical list, fetched page by page through a DynamicPresenter that
 * calls back into the IDynamicView methods here. newInstance puts the user id in the arguments,
 * and initTitle reads it back. initOthers then sets up the adapter, click handlers and scroll
 * listeners before it asks for the first page. mBeans is the one list shared by the adapter and
 * every click handler, so a position the adapter reports indexes straight into it. Video rows play
 * when scrolling stops and are released when they scroll away, and lifecycle or visibility changes
 * start or pause the video at AutoPlayUtils' current position.
 */
package com.syvotor.liangqing.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.tools.ToastUtils;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.CommentBean2;
import com.syvotor.liangqing.model.LikeBean;
import com.syvotor.liangqing.model.MyNewsBean;
import com.syvotor.liangqing.model.ZanStateBean;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.presenter.DynamicPresenter;
import com.syvotor.liangqing.presenter.iviews.IDynamicView;
import com.syvotor.liangqing.utils.AutoPlayUtils;
import com.syvotor.liangqing.view.activity.DynamicDetailActivity;
import com.syvotor.liangqing.view.activity.OtherNewsActivity;
import com.syvotor.liangqing.view.activity.VideoActivity;
import com.syvotor.liangqing.view.adapter.MyNewsAdapter;
import com.syvotor.liangqing.view.dialog.DeleteDialogUtil;
import com.syvotor.liangqing.view.widget.EmptyView;
import com.syvotor.liangqing.view.widget.MyJzvdStdNoTitleNoClarity;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class MyNewsFragment extends BaseFragment implements IDynamicView, MyNewsAdapter.ItemOnClickInterface {

    /**
     * Bundle key that newInstance writes the user id under and initTitle reads it from.
     */
    private static final String DATA = "DATA";

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmoothRefreshLayout mRefreshLayout;

    private DynamicPresenter mPresenter;
    /**
     * Handed to the adapter by reference and cleared and refilled in place, never replaced, so the
     * adapter and the handlers always see the same rows.
     */
    private List<MyNewsBean.DataBean> mBeans;
    private MyNewsAdapter mAdapter;
    private String mUid; // 用户id
    /**
     * Carries the tapped post's position from the like click to newDynamicLikeSuccess. It holds
     * only one position, so a second tap before the reply replaces the first.
     */
    private ZanStateBean mZanStateBean = new ZanStateBean();
    private LinearLayoutManager mLayoutManager;

    /**
     * Putting the uid in the arguments Bundle lets it survive when the system re-creates the
     * fragment.
     */
    public static MyNewsFragment newInstance(String uid) {
        MyNewsFragment fragment = new MyNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(DATA, uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_other_news;
    }

    @Override
    public SmoothRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    @Override
    public void initTitle(LayoutInflater inflater) {
        // Expects the fragment to come from newInstance; otherwise getArguments returns null and
        // this call throws.
        mUid = getArguments().getString(DATA);
    }

    @Override
    public void initOthers() {
        // The presenter is created and attached before any request, because getData at the end of
        // initOthers uses it.
        mPresenter = new DynamicPresenter(mContext);
        mPresenter.attachView(this);
        // 关闭 刷新功能
        mRefreshLayout.setDisableRefresh(true);
        // 垂直线性布局管理器
        mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mBeans = new ArrayList<>();
        // The adapter takes mBeans itself, so later changes to the list show up after a notify
        // call.
        mAdapter = new MyNewsAdapter(R.layout.item_my_news, mBeans);
        mAdapter.setItemOnClickInterface(this);
        // Built against the adapter so that userNewsSuccess can show it when no posts come back at
        // all.
        mEmptyView = new EmptyView(mContext, mAdapter);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // A row leaving the screen releases the player only if that row holds the URL now
                // playing and the player is not in full screen. Full-screen playback keeps going
                // even after its row scrolls away.
                Jzvd jzvd = view.findViewById(R.id.videoplayer);
                if (jzvd != null && Jzvd.CURRENT_JZVD != null &&
                        jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl()) && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                    Jzvd.releaseAllVideos();
                }
            }
        });//滚动结束播放视频
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Picks a video to play only once scrolling settles, from the first and last
                // visible positions, so nothing starts during a fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    AutoPlayUtils.onScrollPlayVideo(recyclerView, R.id.videoplayer, mLayoutManager.findFirstVisibleItemPosition(), mLayoutManager.findLastVisibleItemPosition());
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any vertical movement gives AutoPlayUtils the visible range and the 0.2f
                // threshold so it can decide whether to release the video that is playing.
                if (dy != 0) {
                    AutoPlayUtils.onScrollReleaseAllVideos(mLayoutManager.findFirstVisibleItemPosition(), mLayoutManager.findLastVisibleItemPosition(), 0.2f);
                }
            }
        });
        // 设置item点击事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The post id is passed as a string, made by joining it to an empty string.
                DynamicDetailActivity.start(mContext, "" + mBeans.get(position).getId(), mBeans.get(position).getUid());
            }
        });
        // 设置item子控件点击事件
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // 删除
                    case R.id.iv_right_icon:
                        deleteNews(mBeans.get(position).getId());
                        break;
                    // 点赞
                    case R.id.tv_like_size:
                        // The position is stored before the request so the reply knows which row
                        // to update. The loading dialog stays until the like reply or onFailure
                        // dismisses it.
                        mZanStateBean.setFatherPositioon(position);
                        mPresenter.newDynamicLike("" + mBeans.get(position).getId());
                        showLoadingDialog();
                        break;
                    case R.id.videoplayer:
                        // The tapped player view is passed along with the file for the video
                        // screen.
                        VideoActivity.start(mContext, mBeans.get(position).getFiles().getFile(), view);
                        break;

                }
            }
        });
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume plays the tracked video and pause pauses it, just as setUserVisibleHint does when
        // the fragment is shown or hidden.
        onPlayOrPause(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        onPlayOrPause(false);
    }

    /**
     * 当前界面可视状态
     *
     * @param isVisibleToUser 是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.w("setUserVisibleHint " + isVisibleToUser);
        onPlayOrPause(isVisibleToUser);
    }

    /**
     * Acts on the row at AutoPlayUtils.mCurrentPsition, not on one of its own. It does nothing
     * before the list exists or while it is empty. The lookup is posted so it runs after the
     * pending layout pass, and a row that is off screen gives null, so nothing happens.
     */
    private void onPlayOrPause(Boolean isVisibleToUser) {
        if (mBeans == null || mBeans.size() < 1) return;
        if(mRecyclerView == null) return;
        Logger.i("第几个位置：" + AutoPlayUtils.mCurrentPsition);
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                View view = mLayoutManager.findViewByPosition(AutoPlayUtils.mCurrentPsition);
                if (view == null) return;
                LinearLayout itemViewRoot = (LinearLayout) view;
                if (itemViewRoot == null) return;
                MyJzvdStdNoTitleNoClarity videoplayer = itemViewRoot.findViewById(R.id.videoplayer);
                if (videoplayer == null) return;
                if (isVisibleToUser) {
                    videoplayer.startVideo();
                } else {
                    try {
                        // There is nothing to pause if the player has no media interface yet.
                        // Exceptions from the player are printed, not thrown, so a lifecycle
                        // change cannot crash here.
                        if (videoplayer.mediaInterface == null) return;
                        videoplayer.mediaInterface.pause();
                        videoplayer.onStatePause();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }


    /**
     * The delete request is sent only when the dialog confirms, with the id as a string.
     */
    private void deleteNews(int id) {
        DeleteDialogUtil.Builder builder = new DeleteDialogUtil.Builder(mContext)
                .setOnChangeClick(new DeleteDialogUtil.Builder.OnDeleteListener() {
                    @Override
                    public void onDelete() {
                        mPresenter.deleteNews("" + id);
                    }
                });
        builder.show();
    }

    @Override
    public void getData() {
        // mIndex is the page counter inherited from the base class, and it picks which page of
        // mUid's posts is requested.
        mPresenter.userNews(mUid, mIndex);
    }

    @Override
    public void userNewsSuccess(ResponseResult<MyNewsBean> result) {
        // Page 1 replaces the list and later pages add to it. For example, with 10 posts shown, a
        // page-2 reply of 5 makes 15 rows, but a page-1 reply of 5 leaves 5.
        if (mIndex == 1) {
            mBeans.clear();
        }
        mBeans.addAll(result.data.getData());
        // An empty page means there is nothing more to fetch, so load-more is marked as having no
        // more data.
        if (result.data.getData().size() < 1) {
            mRefreshLayout.setEnableNoMoreData(true);
        }
        mAdapter.notifyDataSetChanged();
        // The empty view depends on the whole list after the merge, not on this page alone.
        if (mBeans.size() < 1) {
            mEmptyView.showEmptyView();
        }
        mRefreshLayout.refreshComplete();
    }

    @Override
    public void deleteNewsSuccess(ResponseResult<Object> result) {
        ToastUtils.s(mContext, result.msg);
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void newDynamicLikeSuccess(ResponseResult<LikeBean> result) {
        dissMissDialog();
        // Toggles the stored row locally and does not read counts from the reply. A liked post
        // with 8 likes becomes unliked with 7, and an unliked post with 7 becomes liked with 8.
        if (mBeans.get(mZanStateBean.getFatherPositioon()).getIsLike() == 1) {
            mBeans.get(mZanStateBean.getFatherPositioon()).setIsLike(0);
            mBeans.get(mZanStateBean.getFatherPositioon()).setLike_size(mBeans.get(mZanStateBean.getFatherPositioon()).getLike_size() - 1);
        } else {
            mBeans.get(mZanStateBean.getFatherPositioon()).setIsLike(1);
            mBeans.get(mZanStateBean.getFatherPositioon()).setLike_size(mBeans.get(mZanStateBean.getFatherPositioon()).getLike_size() + 1);
        }
        // Redraws the row using the same stored position.
        mAdapter.notifyDataSetChanged(mZanStateBean.getFatherPositioon());
    }

    @Override
    public void onFailure(String msg) {
        dissMissDialog();
        // A failed load-more moves mIndex back so the same page is asked for next time; a failed
        // first load leaves it unchanged.
        if (mRefreshLayout.isLoadingMore()) {
            mIndex--;
        }
        mRefreshLayout.refreshComplete();
    }

    @Override
    public void onItemTextClick(View view, int position) {
        // The topic's id and name are passed as strings.
        OtherNewsActivity.start(mContext, "" + mBeans.get(position).getTopic().getId(), "" + mBeans.get(position).getTopic().getName());
    }

    /**
     * The IDynamicView callbacks from here to the end are left empty because this screen never
     * issues those requests.
     */
    @Override
    public void detailSuccess(ResponseResult<MyNewsBean.DataBean> result) {
    }

    @Override
    public void likeSuccess(ResponseResult<LikeBean> result) {
    }

    @Override
    public void commentSuccess(ResponseResult<CommentBean2> result) {
    }

    @Override
    public void commentCreateSuccess(ResponseResult<CommentBean2.DataBean> result) {
    }

    @Override
    public void dynamicIndexSuccess(ResponseResult<MyNewsBean> result) {
    }

    @Override
    public void myNewsSuccess(ResponseResult<MyNewsBean> result) {
    }

}
