/*
 * Lists the current user's own posts in a paged pull-to-refresh list with inline video auto-play,
 * and lets the user like, delete, open or play each post. Loading goes through DynamicPresenter:
 * getData asks for page mIndex, and results come back on the IDynamicView callbacks. There
 * myNewsSuccess merges them into mBeans, the list the adapter shares, and onFailure rolls the page
 * back. Playback is driven from child attach and detach, scroll state, onResume and onPause, all
 * keyed on AutoPlayUtils.mCurrentPsition and the shared Jzvd.CURRENT_JZVD. A like result updates
 * one row in place, while a delete triggers a full refresh.
 */
package com.syvotor.liangqing.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.CommentBean2;
import com.syvotor.liangqing.model.LikeBean;
import com.syvotor.liangqing.model.MyNewsBean;
import com.syvotor.liangqing.model.ZanStateBean;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.presenter.DynamicPresenter;
import com.syvotor.liangqing.presenter.iviews.IDynamicView;
import com.syvotor.liangqing.utils.AutoPlayUtils;
import com.syvotor.liangqing.view.adapter.MyNewsAdapter;
import com.syvotor.liangqing.view.dialog.DeleteDialogUtil;
import com.syvotor.liangqing.view.widget.EmptyView;
import com.syvotor.liangqing.view.widget.MyJzvdStdNoTitleNoClarity;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class MyNewsActivity extends BaseActivity implements IDynamicView, MyNewsAdapter.ItemOnClickInterface {
    @BindView(R.id.view_status_bar)
    View                       mViewStatusBar;
    @BindView(R.id.back_name)
    TextView                   mBackName;
    @BindView(R.id.llt_back)
    LinearLayout               mLltBack;
    @BindView(R.id.tv_title)
    TextView                   mTvTitle;
    @BindView(R.id.tv_right)
    TextView                   mTvRight;
    @BindView(R.id.view_line)
    View                       mViewLine;
    @BindView(R.id.recyclerView)
    RecyclerView               mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmoothRefreshLayout        mRefreshLayout;
    /**
     * Request code for the detail screen; a RESULT_OK return with this code reloads the list so
     * changed comments show.
     */
    private static final int   RESULT_COMMENT_CODE = 101;

    /**
     * The same list instance the adapter holds, so it is cleared and appended to rather than
     * replaced.
     */
    private List<MyNewsBean.DataBean> mBeans;
    /**
     * Holds the position of the post whose like was tapped, which newDynamicLikeSuccess reads
     * back.
     */
    private ZanStateBean              mZanStateBean = new ZanStateBean();
    private MyNewsAdapter             mAdapter;
    private DynamicPresenter          mPresenter;
    private LinearLayoutManager       mLayoutManager;


    @Override
    public SmoothRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_news;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields annotated with @BindView stay null until this call.
        ButterKnife.bind(this);
    }

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.love_my_news));
    }

    @Override
    public void initOthers() {
        // Global Jzvd setting that makes players resume from their saved position.
        Jzvd.SAVE_PROGRESS = true;
        mPresenter = new DynamicPresenter(this);
        mPresenter.attachView(this);
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mBeans = new ArrayList<>();
        mAdapter = new MyNewsAdapter(R.layout.item_my_news, mBeans);
        // mEmptyView is shown from myNewsSuccess when the list ends up empty.
        mEmptyView = new EmptyView(this, mAdapter);
        mAdapter.setItemOnClickInterface(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Every newly attached row retries playback at the current auto-play position.
                onPlayOrPause(true);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                Jzvd jzVideo = (Jzvd) view.findViewById(R.id.videoplayer);
                // Releases playback only when the row leaving the screen holds the video now
                // playing and that video is not fullscreen, so a fullscreen video survives its row
                // being recycled.
                if (jzVideo != null && Jzvd.CURRENT_JZVD != null && jzVideo.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 0 is RecyclerView.SCROLL_STATE_IDLE, so the visible range goes to AutoPlayUtils
                // only once scrolling stops, not on every frame.
                if (newState == 0) {

                    AutoPlayUtils.onScrollPlayVideo(recyclerView, R.id.videoplayer, mLayoutManager.findFirstVisibleItemPosition(), mLayoutManager.findLastVisibleItemPosition());
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Runs on every vertical scroll step and ignores horizontal-only scrolls; the 0.2f
                // ratio is passed to AutoPlayUtils along with the visible range.
                if (dy != 0) {
                    AutoPlayUtils.onScrollReleaseAllVideos(mLayoutManager.findFirstVisibleItemPosition(), mLayoutManager.findLastVisibleItemPosition(), .2f);
                }
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The id is passed as a string; the result comes back through onActivityResult
                // with RESULT_COMMENT_CODE.
                DynamicDetailActivity.startActivityForResult(mContext, mBeans.get(position).getId() + "", mBeans.get(position).getUid(), RESULT_COMMENT_CODE);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_like_size://点赞 或 取消点赞
                        // The position must be stored before the request so that the success
                        // callback knows which item to toggle.
                        mZanStateBean.setFatherPositioon(position);
                        mPresenter.newDynamicLike(mBeans.get(position).getId() + "");
                        // The loading dialog is closed in newDynamicLikeSuccess or in onFailure.
                        showLoadingDialog();
                        break;
                    case R.id.iv_right_icon: //删除动态
                        deleteNews(mBeans.get(position).getId());
                        break;
                    case R.id.videoplayer:
                        VideoActivity.start(mContext, mBeans.get(position).getFiles().getFile(), view);
                        break;
                    case R.id.iv_avatar:
                        UserHomeActivity.start(mContext, mBeans.get(position).getUid());
                        break;
                }
            }
        });

        // Starts the first load through the refresh layout.
        mRefreshLayout.autoRefresh();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == RESULT_COMMENT_CODE) {//评论数据回调
                mRefreshLayout.autoRefresh();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPlayOrPause(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPlayOrPause(false);
    }

    private void onPlayOrPause(Boolean isVisibleToUser) {
        // There is nothing to play or pause until data and the list exist.
        if (mBeans == null || mBeans.size() < 1) {
            return;
        }
        if (mRecyclerView == null) {
            return;
        }
        Logger.i("第几个位置：" + AutoPlayUtils.mCurrentPsition);
        // Posted so the lookup runs after the list has laid out its rows, when findViewByPosition
        // can find the saved position.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                View itemView = mLayoutManager.findViewByPosition(AutoPlayUtils.mCurrentPsition);
                if (itemView == null) {
                    return;
                }
                LinearLayout layoutCircle = (LinearLayout) itemView;
                if (layoutCircle == null) {
                    return;
                }
                MyJzvdStdNoTitleNoClarity mPlayer = (MyJzvdStdNoTitleNoClarity) layoutCircle.findViewById(R.id.videoplayer);
                if (mPlayer == null) {
                    return;
                }
                // Resuming restarts the player with startVideo; pausing acts only when the media
                // engine exists and is playing, then pauses it and updates the player's state.
                if (isVisibleToUser) {
                    mPlayer.startVideo();
                } else {
                    try {
                        if (mPlayer.mediaInterface != null) {
                            if (mPlayer.mediaInterface.isPlaying()) {
                                mPlayer.mediaInterface.pause();
                                mPlayer.onStatePause();
                            }
                        } else {

                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    private void deleteNews(final int id) {
        new DeleteDialogUtil.Builder(mContext).setOnChangeClick(new DeleteDialogUtil.Builder.OnDeleteListener() {
            @Override
            public void onDelete() {
                mPresenter.deleteNews(id + "");
            }
        }).show();
    }


    @Override
    public void getData() {
        // mIndex is not declared here; it is the page counter that myNewsSuccess and onFailure
        // also read.
        mPresenter.myNews(mIndex);
    }

    ///************************网络回调******************************

    @Override
    public void dynamicIndexSuccess(ResponseResult<MyNewsBean> result) {

    }

    @Override
    public void detailSuccess(ResponseResult<MyNewsBean.DataBean> result) {

    }

    @Override
    public void myNewsSuccess(ResponseResult<MyNewsBean> result) {
        // Page 1 replaces the list; later pages append to it.
        if (mIndex == 1) {
            mBeans.clear();
        }
        mBeans.addAll(result.data.getData());
        // An empty page marks the end, so the layout stops offering load-more.
        if (result.data.getData().size() < 1) {
            mRefreshLayout.setEnableNoMoreData(true);
        }
        mAdapter.notifyDataSetChanged();
        // Checked after merging, so the empty view appears only when the list as a whole is empty,
        // such as when page 1 came back empty.
        if (mBeans.size() < 1) {//没有数据加入空视图
            mEmptyView.showEmptyView();
        }
        mRefreshLayout.refreshComplete();
    }

    @Override
    public void userNewsSuccess(ResponseResult<MyNewsBean> result) {

    }

    @Override
    public void commentCreateSuccess(ResponseResult<CommentBean2.DataBean> result) {

    }

    @Override
    public void deleteNewsSuccess(ResponseResult<Object> result) {
        showToast(result.msg);
        // Reloads through the refresh layout instead of removing the row locally.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void commentSuccess(ResponseResult<CommentBean2> result) {

    }

    @Override
    public void likeSuccess(ResponseResult<LikeBean> result) {

    }

    @Override
    public void newDynamicLikeSuccess(ResponseResult<LikeBean> result) {
        dissMissDialog();
        // Toggles from the locally held state, not from the response: isLike 0 with like_size 5
        // becomes isLike 1 with 6, and isLike 1 with 5 becomes 0 with 4.
        if (mBeans.get(mZanStateBean.getFatherPositioon()).getIsLike() == 1) {
            //取消点赞
            mBeans.get(mZanStateBean.getFatherPositioon()).setIsLike(0);
            mBeans.get(mZanStateBean.getFatherPositioon()).setLike_size(mBeans.get(mZanStateBean.getFatherPositioon()).getLike_size() - 1);
        } else {
            mBeans.get(mZanStateBean.getFatherPositioon()).setIsLike(1);
            mBeans.get(mZanStateBean.getFatherPositioon()).setLike_size(mBeans.get(mZanStateBean.getFatherPositioon()).getLike_size() + 1);
        }
        // Redraws only the tapped row, using the adapter's position overload.
        mAdapter.notifyDataSetChanged(mZanStateBean.getFatherPositioon());
    }

    @Override
    public void onFailure(String errorMsg) {
        dissMissDialog();
        // A failed load-more steps mIndex back by one, for example from 3 to 2, so the next
        // attempt asks for the same page again.
        if (mRefreshLayout.isLoadingMore()) {
            mIndex--;
        }
        mRefreshLayout.refreshComplete();
    }


    @Override
    public void onBackPressed() {
        // Lets a fullscreen video exit first; the activity closes only if Jzvd did not consume the
        // back press.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops any player that still holds the shared video state when the screen is destroyed.
        Jzvd.releaseAllVideos();
    }


    @OnClick(R.id.llt_back)
    public void onViewClicked() {
        finish();
    }


    /**
     * 跳转到话题详情
     */
    @Override
    public void onItemTextClick(View view, int position) {
        // Opens the topic screen, passing the post's topic id and name as strings.
        OtherNewsActivity.start(mContext,mBeans.get(position).getTopic().getId() + "",mBeans.get(position).getTopic().getName() + "");
    }
}
