/*
 * Lets the user pick a topic from a list that a presenter fetches, and hands the choice back to
 * the caller as an activity result. initOthers attaches the presenter, builds the adapter over a
 * list it shares with this class, and requests data. topicSuccess refills that list with a local
 * "no topic" entry first, then the server's topics. Tapping any row returns that row's
 * DynamicTopic under the "topic_content" extra and closes the screen.
 */
package com.syvotor.liangqing.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.syvotor.liangqing.model.DynamicTopic;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.presenter.SendDynamicPresenter;
import com.syvotor.liangqing.presenter.iviews.ISendDynamicView;
import com.syvotor.liangqing.view.adapter.TalkNewAdapter;
import com.syvotor.liangqing.view.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class TalkActivity extends BaseActivity implements ISendDynamicView, BaseQuickAdapter.OnItemClickListener {
    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException. The
     * flags bring an instance already in the task to the top instead of stacking a second one.
     */
    public static void startActivityForResult(Context mContext, int requestCode) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(mContext, TalkActivity.class);
        ((Activity) mContext).startActivityForResult(intent, requestCode);
    }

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


    private TalkNewAdapter mAdapter;
    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged rather than being replaced.
     */
    private List<DynamicTopic> mBeans;
    private SendDynamicPresenter mPresenter;

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.love_choose_topic));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_talk;
    }

    @Override
    public void initOthers() {
        mPresenter = new SendDynamicPresenter(this);
        // Attaching lets the presenter call topicSuccess or onFailure on this activity.
        mPresenter.attachView(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mBeans = new ArrayList<>();
        mAdapter = new TalkNewAdapter(R.layout.item_talk_item, mBeans);
        mEmptyView = new EmptyView(mContext, mAdapter);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        getData();
    }

    @Override
    public void getData() {
        // Both the success and the failure callback dismiss the dialog shown here.
        mPresenter.topic();
        showLoadingDialog();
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
    public void topicSuccess(ResponseResult<List<DynamicTopic>> dynamicTopicList) {
        dissMissDialog();
        // Clearing first stops a reload from duplicating rows. Adding the default entry before the
        // server list keeps it at position 0.
        mBeans.clear();
        initDefault();
        mBeans.addAll(dynamicTopicList.data);
        if (mBeans.size() < 1) {
            mEmptyView.showEmptyView();
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Adds a local topic with id -1 and the unjoin label, so the list has this first row even when
     * the server sends nothing.
     */
    private void initDefault() {
        DynamicTopic defaultTopic = new DynamicTopic();
        defaultTopic.setId(-1);
        defaultTopic.setName(getString(R.string.love_unjoin_topic));
        mBeans.add(defaultTopic);
    }

    @Override
    public void onFailure(String message) {
        // A failure only closes the loading dialog, and the list keeps whatever it already held.
        dissMissDialog();
    }

    @Override
    public void dynamicCreateSuccess(ResponseResult<Object> objectResponseResult) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent();
        intent.putExtra("topic_content", mBeans.get(position));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
