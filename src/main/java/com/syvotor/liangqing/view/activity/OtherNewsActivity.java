/*
 * Shows a scrollable feed of posts for one topic, with the topic id and display name passed in as
 * intent extras, and lets the user like, delete or open a post, or publish a video into the topic.
 * Requests go to a DynamicPresenter, and results come back through IDynamicView callbacks that
 * update the shared mBeans list behind MyNewsAdapter. Inline playback uses Jzvd's static current
 * player and AutoPlayUtils' shared position: scrolling releases or starts players, and resume or
 * pause starts or pauses the player at that position. Tapping a post opens its detail screen for a
 * result, and a RESULT_OK return reloads the feed.
 */
package com.syvotor.liangqing.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.CommentBean2;
import com.syvotor.liangqing.model.LikeBean;
import com.syvotor.liangqing.model.MyNewsBean;
import com.syvotor.liangqing.model.ZanStateBean;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.presenter.DynamicPresenter;
import com.syvotor.liangqing.presenter.iviews.IDynamicView;
import com.syvotor.liangqing.utils.AutoPlayUtils;
import com.syvotor.liangqing.utils.GlideEngine;
import com.syvotor.liangqing.view.adapter.MyNewsAdapter;
import com.syvotor.liangqing.view.dialog.DeleteDialogUtil;
import com.syvotor.liangqing.view.dialog.TakeVideoUtil;
import com.syvotor.liangqing.view.widget.EmptyView;
import com.syvotor.liangqing.view.widget.MyJzvdStdNoTitleNoClarity;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * 话题详情
 */
public class OtherNewsActivity extends BaseActivity implements IDynamicView, MyNewsAdapter.ItemOnClickInterface {
    
    /**
     * Request code for the detail screen; onActivityResult reloads only when both this code and
     * RESULT_OK come back.
     */
    private static final int RESULT_COMMENT_CODE = 101;
    private MyNewsAdapter mAdapter;
    /**
     * Backing list handed to the adapter; it is changed in place and followed by
     * notifyDataSetChanged, so the adapter keeps seeing the same list object.
     */
    private List<MyNewsBean.DataBean> mBeans;
    private String mNameType;
    private String mTopicId;
    @BindView(R.id.llt_back)
    LinearLayout mLltBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmoothRefreshLayout mRefreshLayout;
    @BindView(R.id.llt_root_title)
    LinearLayout mLltRootTitle;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.back_name)
    TextView mBackName;
    @BindView(R.id.view_status_bar)
    View mViewStatusBar;
    @BindView(R.id.rlt_join_topic)
    RelativeLayout mRltJoinTopic;
    private DynamicPresenter mPresenter;
    /**
     * Remembers the row whose like count was tapped, because newDynamicLikeSuccess is given no
     * position and reads it from here to know which item to toggle.
     */
    private ZanStateBean mZanStateBean = new ZanStateBean();
    /**
     * Kept as a field because the scroll listener and onPlayOrPause query visible positions and
     * views on it.
     */
    LinearLayoutManager mLayoutManager;
    
    /**
     * Opens the topic page. The extras keys must match the ones read in initOthers and initTitle.
     * CLEAR_TOP finishes an instance already in the task and whatever sits above it, then starts a
     * fresh one for the given topic, instead of stacking a second one.
     */
    public static void start(Context context, String topicId, String nameType) {
        Intent intent = new Intent();
        intent.putExtra("app_number_01", topicId);
        intent.putExtra("app_number_02", nameType);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(context, OtherNewsActivity.class);
        context.startActivity(intent);
    }
    
    @Override
    public void initTitle() {
        // Reads the extra stored by start under this key; chooseVideo also passes the value on
        // when publishing a video.
        mNameType = getIntent().getStringExtra("app_number_02");
        mTvTitle.setText(mNameType);
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_other_news;
    }
    
    @Override
    public SmoothRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }
    
    @Override
    public void initOthers() {
        mTopicId = getIntent().getStringExtra("app_number_01");
        // Static Jzvd setting, so it applies to every player in the process, not only this
        // screen's.
        Jzvd.SAVE_PROGRESS = true;
        mPresenter = new DynamicPresenter(this);
        mPresenter.attachView(this);
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mBeans = new ArrayList<>();
        mAdapter = new MyNewsAdapter(R.layout.item_my_news, mBeans);
        mEmptyView = new EmptyView(this, mAdapter);
        mAdapter.setItemOnClickInterface(this);
        mRecyclerView.setAdapter(mAdapter);
        
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // Each newly attached row triggers a posted attempt to start the player at
                // AutoPlayUtils' current position.
                onPlayOrPause(true);
            }
            
            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                //当页面滑动，视频不可见的时候就释放所有视频播放
                Jzvd player = view.findViewById(R.id.videoplayer);
                if (player != null) {
                    // Releases only when the detached row's player holds the URL now playing, and
                    // leaves a fullscreen player alone so scrolling behind it does not stop it.
                    if (Jzvd.CURRENT_JZVD != null && player.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                        if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                            Jzvd.releaseAllVideos();
                        }
                    }
                }
                
            }
        });
        
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once scrolling stops, AutoPlayUtils chooses a player among the rows from the
                // first to the last visible position.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    AutoPlayUtils.onScrollPlayVideo(recyclerView, R.id.videoplayer, mLayoutManager.findFirstVisibleItemPosition(), mLayoutManager.findLastVisibleItemPosition());
                }
            }
            
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only vertical movement checks the visible range for players to release;
                // callbacks with dy of zero are skipped.
                if (dy != 0) {
                    AutoPlayUtils.onScrollReleaseAllVideos(mLayoutManager.findFirstVisibleItemPosition(), mLayoutManager.findLastVisibleItemPosition(), 0.2f);
                }
            }
            
        });
        
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The id is sent as a string, and the result returns through onActivityResult with
                // RESULT_COMMENT_CODE.
                DynamicDetailActivity.startActivityForResult(mContext, mBeans.get(position).getId() + "", mBeans.get(position).getUid(), RESULT_COMMENT_CODE);
                
            }
        });
        
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.iv_avatar:
                        UserHomeActivity.start(mContext, mBeans.get(position).getUid());
                        break;
                    case R.id.iv_right_icon:
                        deleteNews(mBeans.get(position).getId());
                        break;
                    case R.id.tv_like_size:
                        // The position is stored before the request so the reply can be applied to
                        // this row; the loading dialog stays up until the success or failure
                        // callback closes it.
                        mZanStateBean.setFatherPositioon(position);
                        mPresenter.newDynamicLike(mBeans.get(position).getId() + "");
                        showLoadingDialog();
                        break;
                    case R.id.videoplayer:
                        VideoActivity.start(mContext, mBeans.get(position).getFiles().getFile(), view);
                        break;
                }
            }
        });
        // Starts the first load only after the adapter and all listeners are in place.
        mRefreshLayout.autoRefresh();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == RESULT_COMMENT_CODE) {
            mRefreshLayout.autoRefresh();
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the player at AutoPlayUtils' stored position when the screen comes back.
        onPlayOrPause(true);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Pauses that same player when the screen leaves the foreground.
        onPlayOrPause(false);
    }
    
    /**
     * 视频播放状态
     *
     * @param isVisibleToUser
     */
    private void onPlayOrPause(final Boolean isVisibleToUser) {
        // Nothing to play before the first page has arrived.
        if (mBeans == null || mBeans.size() < 1) {
            return;
        }
        if (mRecyclerView == null) {
            return;
        }
        Logger.i("第几个位置：" + AutoPlayUtils.mCurrentPsition);
        // Posted to the view's message queue so the lookup runs after any pending layout, when the
        // row for the stored position may exist.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                //XXX view有可能未获取 ,或者未找到
                View view = mLayoutManager.findViewByPosition(AutoPlayUtils.mCurrentPsition);
                if (view == null) {
                    return;
                }
                // The row's root view is cast to LinearLayout, so item_my_news must have a
                // LinearLayout at its top.
                LinearLayout linearLayout = (LinearLayout) view;
                if (linearLayout == null) {
                    return;
                }
                MyJzvdStdNoTitleNoClarity jzvdStd = linearLayout.findViewById(R.id.videoplayer);
                if (jzvdStd == null) {
                    return;
                }
                // Showing always starts the video; hiding pauses only when the media layer exists
                // and is playing, and onStatePause brings the player's UI state in line.
                if (isVisibleToUser) {
                    jzvdStd.startVideo();
                } else {
                    // Exceptions from the media layer are printed and swallowed, so a failed pause
                    // never escapes onPause.
                    try {
                        if (jzvdStd.mediaInterface == null) {
                            return;
                        }
                        if (jzvdStd.mediaInterface.isPlaying()) {
                            jzvdStd.mediaInterface.pause();
                            jzvdStd.onStatePause();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                
            }
        });
    }
    
    /**
     * Asks for confirmation first; the presenter call runs only from the dialog's delete callback,
     * and deleteNewsSuccess then reloads the list.
     */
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
        // Requests page mIndex of this topic's feed, and the reply lands in dynamicIndexSuccess or
        // onFailure.
        mPresenter.dynamicIndex(mTopicId, "1", mIndex);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    
    /**
     * Callbacks left empty here belong to the shared IDynamicView interface; this screen acts only
     * on the listing, like and delete replies.
     */
    @Override
    public void userNewsSuccess(ResponseResult<MyNewsBean> result) {
    
    }
    
    @Override
    public void myNewsSuccess(ResponseResult<MyNewsBean> myNewsBeanResponseResult) {
    
    }
    
    @Override
    public void deleteNewsSuccess(ResponseResult<Object> objectResponseResult) {
        // Shows the server's message, then reloads from the top so the deleted post disappears.
        showToast(objectResponseResult.msg);
        mRefreshLayout.autoRefresh();
    }
    
    @Override
    public void likeSuccess(ResponseResult<LikeBean> likeBeanResponseResult) {
    
    }
    
    @Override
    public void commentCreateSuccess(ResponseResult<CommentBean2.DataBean> dataBeanResponseResult) {
    
    }
    
    @Override
    public void detailSuccess(ResponseResult<MyNewsBean.DataBean> dataBeanResponseResult) {
    
    }
    
    @Override
    public void commentSuccess(ResponseResult<CommentBean2> commentBeanResponseResult) {
    
    }
    
    @Override
    public void dynamicIndexSuccess(ResponseResult<MyNewsBean> myNewsBeanResponseResult) {
        // Page 1 replaces the list and later pages append: with 10 items shown and a 10-item
        // reply, mIndex 1 leaves 10 items, while mIndex 2 leaves 20.
        if (mIndex == 1) {
            mBeans.clear();
        }
        mBeans.addAll(myNewsBeanResponseResult.data.getData());
        // An empty page turns off further load-more.
        if (myNewsBeanResponseResult.data.getData().size() < 1) {
            mRefreshLayout.setEnableNoMoreData(true);
        }
        mAdapter.notifyDataSetChanged();
        // The empty view is shown only when the whole list is empty, not just the last page.
        if (mBeans.size() < 1) {
            mEmptyView.showEmptyView();
        }
        // Ends the refresh or load-more animation, whichever started the request.
        mRefreshLayout.refreshComplete();
    }
    
    @Override
    public void newDynamicLikeSuccess(ResponseResult<LikeBean> responseResult) {
        dissMissDialog();
        //1已赞 0未赞
        if (mBeans.get(mZanStateBean.getFatherPositioon()).getIsLike() == 1) {
            mBeans.get(mZanStateBean.getFatherPositioon()).setIsLike(0);
            mBeans.get(mZanStateBean.getFatherPositioon()).setLike_size(mBeans.get(mZanStateBean.getFatherPositioon()).getLike_size() - 1);
        } else {
            mBeans.get(mZanStateBean.getFatherPositioon()).setIsLike(1);
            mBeans.get(mZanStateBean.getFatherPositioon()).setLike_size(mBeans.get(mZanStateBean.getFatherPositioon()).getLike_size() + 1);
        }
        
        // Refreshes only the stored row rather than the whole list.
        mAdapter.notifyDataSetChanged(mZanStateBean.getFatherPositioon());
    }
    
    @Override
    public void onFailure(String error) {
        dissMissDialog();
        // A failed load-more steps the page counter back by one, for example from 3 to 2, undoing
        // the step for the page that did not arrive.
        if (mRefreshLayout.isLoadingMore()) {
            mIndex--;
        }
        mRefreshLayout.refreshComplete();
    }
    
    @Override
    public void onBackPressed() {
        // Jzvd gets the back press first, for example to leave fullscreen; the activity handles it
        // only when Jzvd returns false.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Players live in Jzvd's static state, so they are released here rather than left behind
        // after the activity is destroyed.
        Jzvd.releaseAllVideos();
    }
    
    
    @OnClick({R.id.llt_back, R.id.rlt_join_topic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llt_back:
                finish();
                break;
            case R.id.rlt_join_topic:
                // The dialog offers recording or picking, and both go through chooseVideo, which
                // differs only in using the camera or the gallery.
                new TakeVideoUtil.Builder(mContext).setOnVideoClick(new TakeVideoUtil.Builder.OnVideoListener() {
                    @Override
                    public void onTakeVideo() {
                        chooseVideo(true);
                    }
                    
                    @Override
                    public void onSelectPhoto() {
                        chooseVideo(false);
                    }
                }).show();
                break;
        }
    }
    
    /**
     * Opens the camera or the gallery for video only, then hands the chosen file to the publish
     * screen together with this topic's id and name.
     */
    private void chooseVideo(Boolean isVideo) {
        PictureSelectionModel selector;
        if (isVideo) {
            selector = PictureSelector.create(OtherNewsActivity.this).openCamera(PictureMimeType.ofVideo());
        } else {
            selector = PictureSelector.create(OtherNewsActivity.this).openGallery(PictureMimeType.ofVideo());
        }
        // Single selection that returns at once, clips capped at 30 seconds for both picking and
        // recording, with compression turned on.
        selector.imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_WeChat_style)
                .selectionMode(1)
                .isSingleDirectReturn(true)
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .hideBottomControls(true)
                .videoMaxSecond(30)
                .videoMinSecond(0)
                .recordVideoSecond(30)
                .previewVideo(true)// 是否可预览视频
                .compress(true)// 是否压缩
                .videoQuality(1)
                .setRecyclerAnimationMode(2)// 列表动画效果
                .isMaxSelectEnabledMask(true)// 选择数到了最大阀值列表是否启用蒙层效果
                .isAutomaticTitleRecyclerTop(true)// 点击标题栏时列表是否滚动到顶部
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Only the first item's real path is used; a null or empty result does
                        // nothing, just like onCancel.
                        if (result != null && result.size() > 0) {
                            PublicVideoActivity.start(mContext, result.get(0).getRealPath(), mTopicId, mNameType);
                        }
                    }
                    
                    @Override
                    public void onCancel() {
                    
                    }
                });
    }
    
    @Override
    public void onItemTextClick(View view, int position) {
        // Goes to the same place as a row tap, so a text tap also reloads the list when the detail
        // screen returns RESULT_OK.
        DynamicDetailActivity.startActivityForResult(mContext, mBeans.get(position).getId() + "", mBeans.get(position).getUid(), RESULT_COMMENT_CODE);
    }
}
