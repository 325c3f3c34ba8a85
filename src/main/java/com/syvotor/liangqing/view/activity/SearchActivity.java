/*
 * Search screen that queries as the user types and lists the single matching result. Each text
 * change either clears the list, when the field is empty, or asks SearchPresenter to search the
 * current text. searchSuccess and onFailure update mBeans, the list the adapter displays. Tapping
 * a row opens that user's home page by its id.
 */
package com.syvotor.liangqing.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.SearchBean;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.presenter.SearchPresenter;
import com.syvotor.liangqing.presenter.iviews.ISearchView;
import com.syvotor.liangqing.utils.KeyBoardUtils;
import com.syvotor.liangqing.utils.StatusBarUtil;
import com.syvotor.liangqing.view.adapter.SearchAdapter;
import com.syvotor.liangqing.view.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, ISearchView {

    @BindView(R.id.et_search)
    ClearEditText mEtSearch;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private SearchAdapter mAdapter;
    /**
     * This list object is shared with the adapter. It must be changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    private List<SearchBean> mBeans;
    private SearchPresenter mPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public int[] hideSoftByEditViewIds() {
        return new int[]{R.id.et_search};
    }

    @Override
    public View[] filterViewByIds() {
        return new View[]{mEtSearch};
    }

    @Override
    public void initTitle() {
        mPresenter = new SearchPresenter(this);
        mPresenter.attachView(this);

        // The watcher calls mPresenter, so the presenter is created and attached just above,
        // before any text can change.
        mEtSearch.addTextChangedListener(new mTextWatcher());

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mBeans = new ArrayList<>();
        // The adapter receives the same list instance, so changes to mBeans show after a notify.
        mAdapter = new SearchAdapter(R.layout.item_search, mBeans);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

    }

    @Override
    public void initOthers() {
        StatusBarUtil.setStatusBarColor(this, R.color.gray_F8F8F8);
        // The keyboard opens at once, so typing can start without tapping the field.
        KeyBoardUtils.showSoftInputFromWindow(this, mEtSearch);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes mBeans directly; this works because the adapter shows that same
        // list.
        UserHomeActivity.start(mContext, mBeans.get(position).getId());
    }

    @Override
    public void searchSuccess(ResponseResult<SearchBean> result) {
        // A search returns a single SearchBean, which replaces whatever was listed. A reply that
        // comes after the field was cleared is dropped.
        if (TextUtils.isEmpty(mEtSearch.getText())) return;
        mBeans.clear();
        mBeans.add(result.data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String msg) {
        // A failed search empties the list, so no earlier result is left on screen.
        mBeans.clear();
        mAdapter.notifyDataSetChanged();
    }

    private class mTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty field clears the list locally without a request. Typing "a" sends
            // search("a") and typing "ab" sends another; every change that leaves text in the
            // field sends a request.
            if (TextUtils.isEmpty(s.toString())) {
                mBeans.clear();
                mAdapter.notifyDataSetChanged();
            } else {
                mPresenter.search(s.toString());
            }
        }
    }
}
