/*
 * Shows a paged list of entries about users who liked the current user's posts, using a presenter,
 * a shared list and an adapter. getData asks FriendLikeListPresenter for the current user's page
 * mIndex and marks the "adminLike" IM conversation as read. friendLikeListViewSuccess replaces the
 * list on page 1 and appends to it on later pages. onFailure steps the page back after a failed
 * load-more. Tapping an avatar opens that user's home page, and tapping a row opens the detail
 * screen of that post. mIndex, mEmptyView and mContext are inherited from BaseActivity.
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
import com.syvotor.liangqing.manager.UserManager;
import com.syvotor.liangqing.model.FriendLikeList;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.presenter.FriendLikeListPresenter;
import com.syvotor.liangqing.presenter.iviews.IFriendLikeListView;
import com.syvotor.liangqing.view.adapter.FabulousAdapter;
import com.syvotor.liangqing.view.widget.EmptyView;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * 点赞我的
 */
public class FabulousActivity extends BaseActivity implements IFriendLikeListView, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.view_status_bar)
    View mViewStatusBar;
    @BindView(R.id.back_name)
    TextView mBackName;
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
    /**
     * The list given to the adapter. Results are written into it in place and then announced with
     * notifyDataSetChanged.
     */
    private List<FriendLikeList.DataBean> mBeans;
    private FabulousAdapter mAdapter;
    /**
     * The presenter is created and attached in initOthers, so getData depends on initOthers having
     * run first.
     */
    private FriendLikeListPresenter mPresenter;

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.love_fabulous));
    }

    @Override
    public SmoothRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    @Override
    public void initOthers() {
        mPresenter = new FriendLikeListPresenter(this);
        mPresenter.attachView(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // The list is created before the adapter that receives it.
        mBeans = new ArrayList<>();
        mAdapter = new FabulousAdapter(R.layout.item_fabulous, mBeans);
        // Built on the adapter and shown by friendLikeListViewSuccess only when the whole list
        // ends up empty.
        mEmptyView = new EmptyView(this, mAdapter);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
        // Started last, so that the list, the adapter and the listeners all exist before any
        // result comes back.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void getData() {
        // The numeric user id becomes a String by concatenation. mIndex is the page number, and 1
        // is the first page, which the success handler treats as a reset.
        mPresenter.friendLikeList(UserManager.getInstance().getUserInfo().id + "", mIndex);
        // Runs on every fetch, including load-more. The result of the call is ignored.
        changeRead();
    }

    private void changeRead() {
        // Both callbacks are empty, so a failure to mark the messages read has no visible effect.
        V2TIMManager.getMessageManager().markC2CMessageAsRead("adminLike", new V2TIMCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_default;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind searches the window's decor view, so it has to run after the content
        // view is in place.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.llt_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onFailure(String msg) {
        // After a failed load-more, the page number goes back by one so that the next attempt asks
        // for the same page again. A failed first-page refresh leaves mIndex unchanged.
        if (mRefreshLayout.isLoadingMore()) {
            mIndex--;
        }
        mRefreshLayout.refreshComplete(false);
    }

    @Override
    public void friendLikeListViewSuccess(ResponseResult<FriendLikeList> listResponseResult) {
        // With mIndex 1 and 10 items returned, the list holds exactly those 10. With mIndex 2 and
        // 0 items, the no-more-data flag is set and the list stays at 10.
        if (mIndex == 1) {
            mBeans.clear();
        }
        mBeans.addAll(listResponseResult.data.getData());
        if (listResponseResult.data.getData().size() < 1) {
            mRefreshLayout.setEnableNoMoreData(true);
        }
        mAdapter.notifyDataSetChanged();
        // Checked against the whole list, not the last page, so an empty later page does not hide
        // the rows already loaded.
        if (mBeans.size() < 1) {
            mEmptyView.showEmptyView();
        }
        mRefreshLayout.refreshComplete();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                // The click position is used directly as an index into mBeans.
                UserHomeActivity.start(mContext, mBeans.get(position).getUid());
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The post id is turned into a String, while the uid is passed unchanged.
        DynamicDetailActivity.start(mContext, mBeans.get(position).getDid() + "", mBeans.get(position).getUid());
    }
}
