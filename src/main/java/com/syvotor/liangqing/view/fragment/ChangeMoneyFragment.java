/*
 * Shows a paged list of wallet detail records, requested with type 3, with pull-to-refresh and
 * load-more. It follows the same steps as BuyMoneyFragment: initTitle finds the views, initOthers
 * binds the adapter to fg_recyclerview and starts page 1, and loadPage keeps page, isLoad and
 * loadSeq shared with its reply callbacks.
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

public class ChangeMoneyFragment extends BaseFragment {
    RecyclerView fg_recyclerview;
    MoneyItemAdapter adapter;
    SwipeRefreshLayout swipeLayout;

    @Override
    public void initTitle(LayoutInflater inflater) {
        fg_recyclerview = (RecyclerView) findViewById(R.id.fg_recyclerview);

        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        swipeLayout.setColorSchemeResources(R.color.colorAccent, android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        // A refresh always restarts at page 1, even if a load is already running; that load's
        // reply is then ignored.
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
        return R.layout.fragment_change_money;
    }
    /**
     * 1-based page of the latest request; reset to 1 by a refresh.
     */
    private int page;
    /**
     * Set while a request is outstanding; only a load-more is turned away by it.
     */
    private boolean isLoad;
    /**
     * Request counter; a reply whose captured seq differs from it is discarded.
     */
    private int loadSeq;

    private void loadPage(boolean first) {
        // A load-more is dropped, not queued, while a request is running; a refresh always passes.
        if (isLoad && !first) {
            return;
        }
        isLoad = true;
        // Capturing seq lets a refresh supersede a running load: its bump makes the older reply
        // return early at 207 or 222.
        final int seq = ++loadSeq;
        if (first) {
            page = 1;
        } else {
            // Advanced before sending; onError steps it back for a failed load-more, e.g. 2 to 3
            // and back to 2.
            page++;
        }

        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // Only this value differs from BuyMoneyFragment's request, which sends 1.
        params.put("type", 3);
        params.put("page", page);

        OKWrapper.http(OKWrapper.api().UserWalletDetail(HttpParamsUtils.addCommonParams(params)), new HttpCallBack<Money>() {
            @Override
            public void onError() {
                if (seq != loadSeq) {
                    return;
                }
                isLoad = false;
                if (!first) {
                    // A failed refresh leaves page at 1, so only a load-more needs the step back.
                    page--;
                }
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
                // A null result or missing list changes nothing on screen, but isLoad is already
                // false.
                if (result != null && result.data != null && result.data.data != null) {
                    List<MoneyDetail> data = new ArrayList<>();
                    data.addAll(result.data.data);
                    // No refresh has run since this request, or the seq check would have returned,
                    // so page still names the page this reply answers.
                    if (page == 1) {
                        adapter.setData(data);
                    } else {
                        adapter.addData(data);
                    }
                }
            }
        });
    }
}
