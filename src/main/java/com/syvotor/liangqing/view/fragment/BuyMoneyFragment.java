/*
 * Shows a paged list of wallet detail records, requested with type 1, in a RecyclerView with
 * pull-to-refresh. initTitle finds the views and wires a refresh to loadPage(true). initOthers
 * then builds the adapter, routes its load-more callback to loadPage(false), binds it to
 * fg_recyclerview and starts the first load, so it relies on initTitle having run first. loadPage
 * shares page, isLoad and loadSeq with its reply callbacks, and each request carries a sequence
 * number so that only the newest reply takes effect.
 */
package com.syvotor.liangqing.view.fragment;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.Money;
import com.syvotor.liangqing.model.MoneyDetail;
import com.syvotor.liangqing.network.HttpCallBack;
import com.syvotor.liangqing.network.OKWrapper;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.utils.AppUtils;
import com.syvotor.liangqing.utils.HttpParamsUtils;
import com.syvotor.liangqing.view.adapter.LoadMoreAdapter;
import com.syvotor.liangqing.view.adapter.MoneyItemAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class BuyMoneyFragment extends BaseFragment {
    RecyclerView fg_recyclerview;
    MoneyItemAdapter adapter;
    SwipeRefreshLayout swipeLayout;

    @Override
    public void initTitle(LayoutInflater inflater) {
        fg_recyclerview = (RecyclerView) findViewById(R.id.fg_recyclerview);

        //设置刷新时动画的颜色
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        swipeLayout.setColorSchemeResources(R.color.colorAccent, android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        swipeLayout.setOnRefreshListener(() -> loadPage(true));
    }

    @Override
    public void initOthers() {
        adapter = new MoneyItemAdapter(getContext());
        adapter.setLoadMoreListener(new LoadMoreAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadPage(false);
            }
        });
        adapter.bindRecyclerView(fg_recyclerview,1);
        loadPage(true);
    }
    /**
     * 当前Fragment的layout布局
     */
    @Override
    public int setLayoutId() {
        return R.layout.fragment_buy_money;
    }
    /**
     * The 1-based page the latest request asked for; a refresh resets it to 1.
     */
    private int page;
    /**
     * True from the start of a request until the reply of the latest request arrives; it blocks
     * only load-more.
     */
    private boolean isLoad;
    /**
     * Counts requests; each reply compares its captured copy against it to detect that it is
     * stale.
     */
    private int loadSeq;

    private void loadPage(boolean first) {
        // A load-more is dropped, not queued, while a request is in flight. A refresh goes ahead,
        // and the reply of the request it supersedes is ignored.
        if (isLoad && !first) {
            return;
        }
        isLoad = true;
        // Example: a load-more with seq 3 is in flight and a refresh makes loadSeq 4, so the seq-3
        // reply returns early and only the seq-4 reply clears isLoad.
        final int seq = ++loadSeq;
        if (first) {
            page = 1;
        } else {
            // page moves forward before the request is sent. A failed load-more steps it
            // back.
            page++;
        }

        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // The type value is what sets this list apart from ChangeMoneyFragment, which sends 3.
        params.put("type", 1);
        params.put("page", page);

        OKWrapper.http(OKWrapper.api().UserWalletDetail(HttpParamsUtils.addCommonParams(params)), new HttpCallBack<Money>() {
            @Override
            public void onError() {
                if (seq != loadSeq) {
                    return;
                }
                isLoad = false;
                if (!first) {
                    // Example: at page 2 a load-more moves page to 3 and fails, so page goes back
                    // to 2 and the next load-more asks for 3 again.
                    page--;
                }
                // Both outcomes stop the spinner; a load-more never started it, hence the check.
                if (swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                }
                AppUtils.showToast("网络错误");
            }

            @Override
            public void onSuccess(ResponseResult<Money> result) {
                if (seq != loadSeq) {
                    return;
                }
                isLoad = false;
                if (swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                }
                // A null result or missing list leaves the adapter unchanged, but isLoad is
                // already cleared, so a later load-more can still run.
                if (result != null && result.data != null && result.data.data != null) {
                    List<MoneyDetail> data = new ArrayList<>();
                    data.addAll(result.data.data);
                    // page can change only by a refresh, which makes this reply return above, so
                    // it still names the page this response answers.
                    if (page == 1) {
                        // Page 1 replaces the rows, so a refresh drops old entries; later pages
                        // are appended.
                        adapter.setData(data);
                    } else {
                        adapter.addData(data);
                    }
                }
            }
        });
    }
}
