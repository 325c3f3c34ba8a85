/*
 * Shows a paged list of replies in a pull-to-refresh list and marks the "adminReply" conversation
 * as read each time data is requested. initOthers attaches ReplyListPresenter to this view, builds
 * MsgCommentAdapter over mBeans and starts a refresh. getData asks for page mIndex, and the
 * presenter answers through replyListViewSuccess or onFailure. A row tap opens the reply's dynamic
 * detail, and an avatar tap opens the replying user's home page.
 */
package com.syvotor.liangqing.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.ReplyList;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.presenter.ReplyListPresenter;
import com.syvotor.liangqing.presenter.iviews.IReplyListView;
import com.syvotor.liangqing.view.adapter.MsgCommentAdapter;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class CommentActivity extends BaseActivity implements IReplyListView, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.view_status_bar)
    View            mViewStatusBar;
    @BindView(R.id.back_name)
    TextView        mBackName;
    @BindView(R.id.llt_back)
    LinearLayout    mLltBack;
    @BindView(R.id.tv_title)
    TextView        mTvTitle;
    @BindView(R.id.tv_right)
    TextView        mTvRight;
    @BindView(R.id.recyclerView)
    RecyclerView    mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmoothRefreshLayout   mRefreshLayout;

    private MsgCommentAdapter mAdapter;
    private List<ReplyList.DataBean> mBeans;
    private ReplyListPresenter mPresenter;
    @Override
    public int getLayoutId() {
        return R.layout.activity_default;
    }

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.love_comment));
    }

    /**
     * Exposes the bound refresh layout to the base activity.
     */
    @Override
    public SmoothRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    @Override
    public void initOthers() {
        mPresenter = new ReplyListPresenter(this);
        mPresenter.attachView(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(linearLayoutManager);
        mBeans = new ArrayList<>();
        mAdapter = new MsgCommentAdapter(R.layout.item_msg_comment,mBeans);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.autoRefresh();
    }


    @Override
    public void getData() {
        // mIndex is the page number held by the base activity; page 1 is treated as a fresh load
        // in replyListViewSuccess.
        mPresenter.replyList(mIndex);
        changeRead();
    }

    /**
     * Marks the C2C conversation with user id "adminReply" as read in the IM SDK; both callbacks
     * are empty, so the outcome has no effect on the screen.
     */
    private void changeRead(){
        V2TIMManager.getMessageManager().markC2CMessageAsRead("adminReply", new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.llt_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void replyListViewSuccess(ResponseResult<ReplyList> result) {
        // Page 1 replaces the list and later pages append, e.g. page 2 adds its rows after those
        // of page 1.
        if (mIndex == 1){
            mBeans.clear();
        }
        mBeans.addAll(result.data.getData());
        // An empty page means the end has been reached, so load-more is switched off.
        if (result.data.getData().size() < 1){
            mRefreshLayout.setEnableNoMoreData(true);
        }
        mAdapter.notifyDataSetChanged();
        // The empty view shows only when no page has produced any row.
        if (mBeans.size() < 1){
            mEmptyView.showEmptyView();
        }
        mRefreshLayout.refreshComplete();
    }

    @Override
    public void onFailure(String msg) {
        // A failed load-more moves the page counter back by one, e.g. from 3 to 2, so it again
        // names the last page that loaded.
        if (mRefreshLayout.isLoadingMore()){
            mIndex--;
        }
        // Ends the refresh or load-more in a failed state.
        mRefreshLayout.refreshComplete(false);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the avatar child view is handled; other child clicks do nothing.
        switch (view.getId()){
            case R.id.iv_avatar:
                UserHomeActivity.start(mContext,mBeans.get(position).getUid());
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The dynamic id is turned into a string by concatenation and passed with the row's uid.
        DynamicDetailActivity.start(mContext, mBeans.get(position).getDynamic_id()+"",
                mBeans.get(position).getUid());
    }
}
