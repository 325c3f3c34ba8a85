/*
 * Shows the user's blacklist as a paged, pull-to-refresh list and lets each row be removed.
 * initOthers attaches a BlacklistPresenter, backs the adapter with the mBeans list and starts a
 * refresh. getData asks the presenter for page mIndex, and the callbacks blacklistSuccess,
 * removeBlackSuccess and onFailure update mBeans, the refresh layout and the loading dialog.
 * Removing a row calls the presenter and, on success, reloads the list rather than editing mBeans
 * locally.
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
import com.syvotor.liangqing.model.BlacklistBean;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.presenter.BlacklistPresenter;
import com.syvotor.liangqing.presenter.iviews.IBlacklistView;
import com.syvotor.liangqing.view.adapter.BlacklistAdapter;
import com.syvotor.liangqing.view.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class BlacklistActivity extends BaseActivity implements IBlacklistView, BaseQuickAdapter.OnItemChildClickListener {


    @BindView(R.id.back_name)
    TextView mBackName;
    @BindView(R.id.llt_back)
    LinearLayout mLltBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.llt_root_title)
    LinearLayout mLltRootTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmoothRefreshLayout mRefreshLayout;
    @BindView(R.id.view_status_bar)
    View mViewStatusBar;
    private BlacklistPresenter mPresenter;
    /**
     * Shared with mAdapter by reference, so changes here show only after notifyDataSetChanged.
     */
    private List<BlacklistBean.DataBean> mBeans;
    private BlacklistAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_black_list;
    }

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.love_blacklist));
    }

    @Override
    public SmoothRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    @Override
    public void initOthers() {
        mPresenter = new BlacklistPresenter(this);
        mPresenter.attachView(BlacklistActivity.this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mBeans = new ArrayList<>();
        mAdapter = new BlacklistAdapter(R.layout.item_black_list, mBeans);
        // Assigned to the inherited mEmptyView; blacklistSuccess shows it when no rows remain.
        mEmptyView = new EmptyView(this, mAdapter);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        // Starts the first load only after the adapter is in place, so the first success has a
        // list to fill.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void getData() {
        // The page number comes from the inherited mIndex; the result arrives in blacklistSuccess
        // or onFailure.
        mPresenter.blacklist(mIndex);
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
    public void onFailure(String msg) {
        dissMissDialog();
        // A failed load-more steps mIndex back, so the next load-more asks for the same page
        // again; for example, failing on page 3 leaves mIndex at 2.
        if (mRefreshLayout.isLoadingMore()) {
            mIndex--;
        }
        mRefreshLayout.refreshComplete(false);
    }

    @Override
    public void blacklistSuccess(ResponseResult<BlacklistBean> responseResult) {
        // Page 1 replaces the list; later pages append to it.
        if (mIndex == 1) {
            mBeans.clear();
        }
        mBeans.addAll(responseResult.data.getData());
        // An empty page means there are no further pages, so load-more is turned off; a short but
        // non-empty page does not turn it off.
        if (responseResult.data.getData().size() < 1) {
            mRefreshLayout.setEnableNoMoreData(true);
        }
        mAdapter.notifyDataSetChanged();
        // Checked after appending, so the empty view appears only when the whole list is empty, as
        // when page 1 comes back with no rows.
        if (mBeans.size() < 1) {
            mEmptyView.showEmptyView();
        }
        mRefreshLayout.refreshComplete();
    }

    @Override
    public void isInBlackSuccess(ResponseResult<List<String>> responseResult) {

    }

    @Override
    public void addBlackSuccess(ResponseResult<Object> responseResult) {

    }

    @Override
    public void removeBlackSuccess(ResponseResult<Object> responseResult) {
        dissMissDialog();
        showToast(responseResult.msg);
        // The list is reloaded from the server instead of removing the row locally.
        mRefreshLayout.autoRefresh();

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_remove:
                // position indexes mBeans directly because the adapter was built over that same
                // list; the dialog shown next is closed in removeBlackSuccess or onFailure.
                mPresenter.removeBlack(mBeans.get(position).getTo_uid());
                showLoadingDialog();
                break;
            default:
                break;
        }
    }
}
