/*
 * Shows a ranking list for the user whose id arrives in the launch intent. getData sends that id
 * to GuardRankPresenter. guardRankSuccess splits the first page: its first three entries fill the
 * three podium slots in the header, and the rest go to the list shown by CuardAdapter. Later pages
 * are appended to the list in full. The header is redrawn after every successful result, and any
 * slot with no entry is cleared. The back button finishes the screen.
 */
package com.syvotor.liangqing.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.card.MaterialCardView;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.GuardRankBean;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.presenter.GuardRankPresenter;
import com.syvotor.liangqing.presenter.iviews.IGuardRankView;
import com.syvotor.liangqing.utils.GlideUtils;
import com.syvotor.liangqing.view.adapter.CuardAdapter;
import com.syvotor.liangqing.view.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * 守护榜
 */
public class GuardActivity extends BaseActivity implements IGuardRankView {

    @BindView(R.id.view_status_bar)
    View mViewStatusBar;
    @BindView(R.id.back_name)
    TextView mBackName;
    @BindView(R.id.llt_back)
    LinearLayout mLltBack;
    @BindView(R.id.llt_first_head)
    LinearLayout mLltFirstHead;
    @BindView(R.id.iv_avatar1)
    ImageView mIvAvatar1;
    @BindView(R.id.tv_name1)
    TextView mTvName1;
    @BindView(R.id.tv_rose_cnt1)
    TextView mTvRoseCnt1;
    @BindView(R.id.llt_second_head)
    LinearLayout mLltSecondHead;
    @BindView(R.id.iv_avatar2)
    ImageView mIvAvatar2;
    @BindView(R.id.tv_name2)
    TextView mTvName2;
    @BindView(R.id.tv_rose_cnt2)
    TextView mTvRoseCnt2;
    @BindView(R.id.llt_third_head)
    LinearLayout mLltThirdHead;
    @BindView(R.id.iv_avatar3)
    ImageView mIvAvatar3;
    @BindView(R.id.tv_name3)
    TextView mTvName3;
    @BindView(R.id.tv_rose_cnt3)
    TextView mTvRoseCnt3;
    @BindView(R.id.rlt_center)
    MaterialCardView mRltCenter;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmoothRefreshLayout mRefreshLayout;
    @BindView(R.id.media_cardview)
    MaterialCardView mMediaCardview;
    /**
     * Created and attached in initOthers, before the automatic refresh that leads to getData.
     */
    private GuardRankPresenter mPresenter;
    /**
     * Backs the adapter. It holds page-1 entries from the fourth one onward, plus every entry from
     * later pages.
     */
    private List<GuardRankBean> mBeans;
    private CuardAdapter mAdapter;
    /**
     * Holds at most three entries, taken from the start of page 1, and feeds the header slots.
     */
    private List<GuardRankBean> mTopThreeBeans;

    /**
     * The user id travels under the key "app_number_01", which getData reads back. CLEAR_TOP with
     * SINGLE_TOP reuses an existing GuardActivity in the task and finishes the activities above
     * it.
     */
    public static void start(Context context, String toUid) {
        Intent intent = new Intent();
        intent.putExtra("app_number_01", toUid);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(context, GuardActivity.class);
        context.startActivity(intent);
    }

    @Override
    public SmoothRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.love_guard));
    }

    @Override
    public void initOthers() {
        mPresenter = new GuardRankPresenter(this);
        mPresenter.attachView(this);
        // Both pull-to-refresh and load-more are enabled explicitly on the refresh layout.
        mRefreshLayout.setDisableRefresh(false);
        mRefreshLayout.setDisableLoadMore(false);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mBeans = new ArrayList<>();
        mTopThreeBeans = new ArrayList<>();
        mAdapter = new CuardAdapter(R.layout.item_guard, mBeans);
        mEmptyView = new EmptyView(mContext, mAdapter);
        mRecyclerView.setAdapter(mAdapter);
        // Called last, so that both lists, the adapter and the empty view exist before results
        // arrive.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void getData() {
        // Only the id stored by start is sent. The page counter mIndex is not part of this
        // request.
        mPresenter.guardRank(getIntent().getStringExtra("app_number_01"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guard;
    }

    @Override
    public void onFailure(String msg) {
        // Ends the refresh without changing the page counter or either list, so the header and the
        // rows stay as they were.
        mRefreshLayout.refreshComplete();
    }

    @Override
    public void guardRankSuccess(ResponseResult<List<GuardRankBean>> listResponseResult) {
        // Page 1 resets both the list and the header entries.
        if (mIndex == 1) {
            mBeans.clear();
            mTopThreeBeans.clear();
        }
        if (mIndex == 1) {
            // If page 1 returns 5 entries, indices 0–2 go to the header and 3–4 become the two
            // list rows. If it returns 2 entries, both go to the header, the list stays empty and
            // the empty view appears below a partly filled header.
            for (int i = 0; i < listResponseResult.data.size(); i++) {
                if (i < 3) {
                    mTopThreeBeans.add(listResponseResult.data.get(i));
                } else {
                    mBeans.add(listResponseResult.data.get(i));
                }
            }
        } else {
            // Later pages skip the split, so every entry becomes a list row.
            mBeans.addAll(listResponseResult.data);
        }
        // An empty response marks that there is nothing more to load.
        if (listResponseResult.data.size() < 1) {
            mRefreshLayout.setEnableNoMoreData(true);
        }
        mAdapter.notifyDataSetChanged();
        if (mBeans.size() < 1) {
            // Uses a screen-specific no-data layout instead of the default one.
            mEmptyView.showEmptyView(R.layout.layout_no_data_guard);
        }
        mRefreshLayout.refreshComplete();
        // The header is redrawn after the list, including after an empty page 1, which clears all
        // three slots.
        setTopThreeBeans();
    }

    private void setTopThreeBeans() {
        // Each slot is filled only if its entry exists. With fewer than three entries, the
        // remaining slots are cleared.
        if (mTopThreeBeans.size() > 0) {
            // The entry's sex is passed along with its avatar to the circular image loader.
            GlideUtils.getInstance().displaycirclePhoto(mContext, mTopThreeBeans.get(0).getUser().getAvatar(), mIvAvatar1, mTopThreeBeans.get(0).getUser().getSex());
            mTvName1.setText(mTopThreeBeans.get(0).getUser().getName());
            mTvRoseCnt1.setText(mTopThreeBeans.get(0).getRose_cnt());
        } else {
            mIvAvatar1.setImageResource(R.drawable.ic_action);
            mTvName1.setText("");
            mTvRoseCnt1.setText("");
        }
        if (mTopThreeBeans.size() > 1) {
            GlideUtils.getInstance().displaycirclePhoto(mContext, mTopThreeBeans.get(1).getUser().getAvatar(), mIvAvatar2, mTopThreeBeans.get(1).getUser().getSex());
            mTvName2.setText(mTopThreeBeans.get(1).getUser().getName());
            mTvRoseCnt2.setText(mTopThreeBeans.get(1).getRose_cnt());
        } else {
            mIvAvatar2.setImageResource(R.drawable.ic_action);
            mTvName2.setText("");
            mTvRoseCnt2.setText("");
        }
        if (mTopThreeBeans.size() > 2) {
            // The third slot follows the same pattern, using index 2.
            GlideUtils.getInstance().displaycirclePhoto(mContext, mTopThreeBeans.get(2).getUser().getAvatar(), mIvAvatar3, mTopThreeBeans.get(2).getUser().getSex());
            mTvName3.setText(mTopThreeBeans.get(2).getUser().getName());
            mTvRoseCnt3.setText(mTopThreeBeans.get(2).getRose_cnt());
        } else {
            mIvAvatar3.setImageResource(R.drawable.ic_action);
            mTvName3.setText("");
            mTvRoseCnt3.setText("");
        }

    }

    @OnClick(R.id.llt_back)
    public void onViewClicked() {
        finish();
    }
}
