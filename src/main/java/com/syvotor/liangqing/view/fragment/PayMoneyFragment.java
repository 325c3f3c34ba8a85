/*
 * Lists wallet records page by page, fetched straight through OKWrapper. initTitle must run before
 * initOthers, which binds the adapter to the list view found there and starts the first load.
 * Pull-to-refresh and the adapter's load-more both call loadPage, which keeps page, isLoad and
 * loadSeq in step: overlapping load-mores are dropped and replies from replaced requests are
 * ignored.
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

public class PayMoneyFragment extends BaseFragment{
    RecyclerView fg_recyclerview;
    SwipeRefreshLayout swipeLayout;

    MoneyItemAdapter adapter;

    /**
     * Set when a request goes out and cleared by the matching reply, whether it succeeds or fails.
     */
    private boolean isLoad;
    /**
     * Each request captures a new value, and a callback that finds a different value here returns
     * without touching any state.
     */
    private int loadSeq;
    /**
     * Page number of the latest request, starting at 1.
     */
    private  int page;

    @Override
    public void initTitle(LayoutInflater inflater) {
        fg_recyclerview = (RecyclerView) findViewById(R.id.fg_recyclerview);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        swipeLayout.setColorSchemeResources(R.color.colorAccent, android.R.color.holo_green_light, android.R.color.holo_orange_light);
        swipeLayout.setOnRefreshListener(() -> {
            loadPage(true);
        });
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
        adapter.bindRecyclerView(fg_recyclerview, 1);

        loadPage(true);
    }

    private void loadPage(boolean refresh) {
        // A load-more that arrives mid-request is dropped, not queued. A refresh goes ahead, and
        // the reply of the request it supersedes is ignored.
        if (isLoad && !refresh){
            return;
        }
        isLoad = true;
        // Example: a load-more for page 3 takes seq 5, then a refresh takes seq 6 and resets page
        // to 1. The late page-3 reply fails the check, so it neither adds rows nor changes page.
        final int seq = ++loadSeq;
        if (refresh) {
            page = 1;
        } else {
            // page advances before the request and is stepped back if the request fails.
            page++;
        }
        LinkedHashMap<String, Object> p = new LinkedHashMap<>();
        p.put("type",2);
        p.put("page",page);
        OKWrapper.http(OKWrapper.api().UserWalletDetail(HttpParamsUtils.addCommonParams(p)), new HttpCallBack<Money>() {
            @Override
            public void onError() {
                if (seq != loadSeq) {
                    return;
                }
                // Both callbacks must clear isLoad; otherwise every later load-more would be
                // ignored.
                isLoad = false;
                if (!refresh) {
                    page--;
                }
                // Only a pull-to-refresh leaves the spinner showing, so a failed load-more skips
                // this.
                if (swipeLayout.isRefreshing()){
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
                if (swipeLayout.isRefreshing()){
                    swipeLayout.setRefreshing(false);
                }
                if (result != null && result.data!= null && result.data.data != null){
                    List<MoneyDetail> detailList = new ArrayList<>();
                    // The records go into a fresh list rather than the reply's own list.
                    detailList.addAll(result.data.data);
                    // A current reply still has the page it asked for here: page 1 replaces what
                    // is shown, any later page adds to the end. A reply without a data list
                    // changes nothing.
                    if (page == 1){
                        adapter.setData(detailList);
                    }else {
                        adapter.addData(detailList);
                    }
                }
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_pay_money;
    }
}
