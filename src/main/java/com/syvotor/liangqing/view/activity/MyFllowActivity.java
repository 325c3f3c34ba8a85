/*
 * Shows the paged list of users this account follows, inside a pull-to-refresh layout. initOthers
 * wires the presenter, adapter and empty view, then starts a refresh. getData asks for page
 * mIndex. userFocusSuccess replaces the list on page 1 and appends on later pages. onFailure rolls
 * the page back after a failed load-more. Tapping an avatar opens the user's room when their
 * status is "1", and their home page otherwise.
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
import com.syvotor.liangqing.model.UserFocus;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.presenter.UserFocusPresenter;
import com.syvotor.liangqing.presenter.iviews.IUserFocusView;
import com.syvotor.liangqing.utils.UserIdToRoomidHelper;
import com.syvotor.liangqing.view.adapter.FllowsAdapter;
import com.syvotor.liangqing.view.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class MyFllowActivity extends BaseActivity implements IUserFocusView, BaseQuickAdapter.OnItemChildClickListener {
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
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.llt_root_title)
    LinearLayout mLltRootTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmoothRefreshLayout mRefreshLayout;
    private UserFocusPresenter mPresenter;
    private FllowsAdapter mAdapter;
    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    private List<UserFocus.DataBean> mBeans;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_fllow;
    }

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.love_my_fllow));
    }

    /**
     * Hands the refresh layout to the base class, which drives paging through getData and mIndex.
     */
    @Override
    public SmoothRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    @Override
    public void initOthers() {
        mPresenter = new UserFocusPresenter(this);
        mPresenter.attachView(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mBeans = new ArrayList<>();
        mAdapter = new FllowsAdapter(R.layout.item_fllow_item, mBeans);
        mAdapter.setOnItemChildClickListener(this);
        // Tied to the adapter so showEmptyView can swap the list content for a message.
        mEmptyView = new EmptyView(this, mAdapter);
        mRecyclerView.setAdapter(mAdapter);
        // Starts a refresh as soon as the list is set up, so the first page loads without a pull.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void getData() {
        // mIndex is the page number kept by the base class; page 1 means a fresh load.
        mPresenter.userFocus(mIndex);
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
    public void userFocusSuccess(ResponseResult<UserFocus> result) {
        // Page 1 replaces the list and later pages append. For example, 10 items on page 1 and
        // then 5 on page 2 give 15 rows.
        if (mIndex == 1) {
            mBeans.clear();
        }
        mBeans.addAll(result.data.getData());

        // An empty page marks no more data, which stops further load-more requests.
        if (result.data.getData().size() < 1) {
            mRefreshLayout.setEnableNoMoreData(true);
        }

        mAdapter.notifyDataSetChanged();
        // The empty message depends on the whole list, so an empty later page still leaves earlier
        // rows on screen.
        if (mBeans.size() < 1)
            mEmptyView.showEmptyView(getString(R.string.love_no_follow));
        mRefreshLayout.refreshComplete();
    }

    @Override
    public void onFailure(String msg) {
        // Only a failed load-more rolls the page back. For example, a failure on page 3 sets
        // mIndex to 2, so the next load-more asks for page 3 again.
        if (mRefreshLayout.isLoadingMore()) {
            mIndex--;
        }
        // The refresh state is ended on both success and failure, so the spinner never stays open.
        mRefreshLayout.refreshComplete();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                // Status "1" opens the user's room through the helper; any other status, including
                // null, opens their home page.
                if ("1".equals(mBeans.get(position).getStatus())) {
                    UserIdToRoomidHelper.getInstance().jumpRoom(mContext,mBeans.get(position).getUid());
                } else {
                    UserHomeActivity.start(this, mBeans.get(position).getUid());
                }
                break;
        }
    }
}
