/*
 * Lists one-to-one chat messages from the "admin" account in a pull-to-refresh list and marks that
 * conversation as read. initOthers sets up the list, adapter and empty view, then starts a
 * refresh. getData overrides the loading hook and runs getAdminMsg. getAdminMsg pages through
 * history twenty messages at a time and uses mIndex to tell a first-page reload from a load-more.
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

import com.syvotor.liangqing.R;
import com.syvotor.liangqing.view.adapter.SystemMsgAdapter;
import com.syvotor.liangqing.view.widget.EmptyView;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class SystemMsgActivity extends BaseActivity {

    @BindView(R.id.view_status_bar)
    View mViewStatusBar;
    @BindView(R.id.back_name)
    TextView mBackName;
    @BindView(R.id.llt_back)
    LinearLayout mLltBack;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmoothRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    //列表控制
    private List<V2TIMMessage> mBeans;
    private SystemMsgAdapter mAdapter;

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.love_system_msg));
    }

    @Override
    public SmoothRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    @Override
    public void initOthers() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mBeans = new ArrayList<>();
        mAdapter = new SystemMsgAdapter(R.layout.item_system_msg, mBeans);
        // mEmptyView is inherited; it wraps the same adapter so that it can show the empty state
        // when no messages come back.
        mEmptyView = new EmptyView(this, mAdapter);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void getData() {
        getAdminMsg();
    }

    /**
     * 获取管理员消息
     */
    private void getAdminMsg() {
        V2TIMMessage lastMsg = null;
        // On pages after the first, the last message in the list is passed as the anchor, so the
        // SDK continues from that message instead of starting from the newest one.
        if (mIndex != 1) {
            lastMsg = mBeans.get(mBeans.size() - 1);
        }
        V2TIMManager.getMessageManager().getC2CHistoryMessageList("admin", 20, lastMsg, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                // A page-one result, such as after pull-to-refresh, replaces the list; later pages
                // are appended after the existing items.
                if (mIndex == 1) {
                    mBeans.clear();
                }
                mBeans.addAll(v2TIMMessages);
                if (mBeans.size() < 1) mEmptyView.showEmptyView();

                mAdapter.notifyDataSetChanged();
                // refreshComplete is called on both success and error, so the refresh indicator
                // stops either way.
                mRefreshLayout.refreshComplete();
            }
            @Override
            public void onError(int i, String s) {
                mRefreshLayout.refreshComplete();
            }
        });
        // Marks the admin conversation as read each time a page is requested, whether or not the
        // history call succeeds; both results are ignored.
        V2TIMManager.getMessageManager().markC2CMessageAsRead("admin", new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }
            @Override
            public void onError(int i, String s) {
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
    public int getLayoutId() {
        return R.layout.activity_default;
    }
}
