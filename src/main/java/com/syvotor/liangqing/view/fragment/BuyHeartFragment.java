/*
 * Shows a paged list of heart records fetched from UserRoseDetail with type 1. initTitle makes
 * pull-to-refresh call loadPage(true). initOthers sets up the adapter with load-more calling
 * loadPage(false), binds it and requests page 1. page, isLoad and loadSeq persist between calls so
 * that replies from superseded requests are ignored.
 */
package com.syvotor.liangqing.view.fragment;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.Heart;
import com.syvotor.liangqing.model.HeartDetail;
import com.syvotor.liangqing.network.HttpCallBack;
import com.syvotor.liangqing.network.OKWrapper;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.utils.AppUtils;
import com.syvotor.liangqing.utils.HttpParamsUtils;
import com.syvotor.liangqing.view.adapter.HeartItemAdapter;
import com.syvotor.liangqing.view.adapter.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class BuyHeartFragment extends BaseFragment{

    RecyclerView fg_recyclerview;
    HeartItemAdapter adapter;
    SwipeRefreshLayout swipeLayout;
    @Override
    public int setLayoutId() {
        return R.layout.fragment_buy_heart;
    }

    @Override
    public void initTitle(LayoutInflater inflater) {
        fg_recyclerview = (RecyclerView)findViewById(R.id.fg_recyclerview);
        swipeLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_layout);
        swipeLayout.setColorSchemeResources(R.color.colorAccent, android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        // A refresh made while a request is pending goes ahead, and the pending request's reply
        // is ignored. The refresh's own callback stops the spinner.
        swipeLayout.setOnRefreshListener(() -> {
            loadPage(true);
        });
    }

    @Override
    public void initOthers() {
        // Runs after initTitle, so fg_recyclerview is already found when the adapter binds.
        adapter = new HeartItemAdapter(getContext());
        adapter.setLoadMoreListener(new LoadMoreAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadPage(false);
            }
        });
        adapter.bindRecyclerView(fg_recyclerview,1);
        loadPage(true);
    }
    private int page;
    private boolean isLoad;
    /**
     * Each request captures the value it set. Example: a load-more holds 7 and a refresh raises it
     * to 8, so the load-more's late reply sees 7 != 8 and is dropped.
     */
    private int loadSeq;
    /**
     * Only one load-more runs at a time, and a refresh supersedes a pending request. page counts
     * from 1. It is advanced before the request and restored on a failed load-more,
     * so a retry asks for the same page again.
     */
    private void loadPage(boolean isRefresh){
        if(isLoad && !isRefresh){
            return ;
        }
        isLoad = true;
        final int seq = ++loadSeq;
        if(isRefresh){
            page = 1;
        }else{
            page++;
        }

        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("type", 1);
        map.put("page",page);
        OKWrapper.http(OKWrapper.api().UserRoseDetail(HttpParamsUtils.addCommonParams(map)), new HttpCallBack<Heart>() {
            @Override
            public void onError() {
                if(seq != loadSeq){
                    return;
                }
                isLoad = false;
                // A refresh already put page at 1, so only a load-more is stepped back.
                if(!isRefresh){
                    page--;
                }
                if(swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                }
                AppUtils.showToast("网络错误");
            }

            @Override
            public void onSuccess(ResponseResult<Heart> data) {
                if(seq != loadSeq){
                    return;
                }
                isLoad = false;
                if(swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                }
                // With no body nothing is shown, but isLoad and the spinner have been reset above.
                if(data != null && data.data != null && data.data.data != null){

                    List<HeartDetail> items = new ArrayList<>();
                    items.addAll(data.data.data);
                    // Page 1 swaps in a fresh list and later pages are added at the end. An empty
                    // later page still leaves page advanced.
                    if(page == 1){
                        adapter.setData(items);
                    }else{
                        adapter.addData(items);
                    }
                }

            }
        });

    }
}
