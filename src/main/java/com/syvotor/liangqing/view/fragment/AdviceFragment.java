/*
 * Shows a paged list of rooms with a banner row on top, and keeps the shared user info up to date.
 * initOthers builds the adapter and sends load-more to loadPage(false). The first start,
 * pull-to-refresh and each CloseRoomEvent go to loadBanner. loadBanner fires two requests at once.
 * The ads reply stores any banners and, on success or error, calls loadPage(true), so page 1 is
 * built after banners is set. The user reply copies profile fields into UserManager. page, isLoad
 * and loadSeq are shared by loadPage's callbacks to drop stale replies.
 */
package com.syvotor.liangqing.view.fragment;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.rxbus.RxBus;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.callback.ItemCallBack;
import com.syvotor.liangqing.event.CloseRoomEvent;
import com.syvotor.liangqing.event.RefreshUserEvent;
import com.syvotor.liangqing.manager.UserManager;
import com.syvotor.liangqing.model.Banner;
import com.syvotor.liangqing.model.MineModal;
import com.syvotor.liangqing.model.RoomIndex;
import com.syvotor.liangqing.model.RoomIndexList;
import com.syvotor.liangqing.network.HttpCallBack;
import com.syvotor.liangqing.network.OKWrapper;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.utils.AppUtils;
import com.syvotor.liangqing.utils.HttpParamsUtils;
import com.syvotor.liangqing.view.adapter.AdviceAdapter;
import com.syvotor.liangqing.view.adapter.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import lvb.liveroom.ui.LiveRoomActivity;

public class AdviceFragment extends BaseFragment {

    RecyclerView fg_recyclerview;
    AdviceAdapter adapter;
    /**
     * Read only when page 1 is built; it stays null until an ads reply with a body arrives, and
     * otherwise keeps the last list received.
     */
    List<Banner> banners;
    SwipeRefreshLayout swipeLayout;
    @Override
    public int setLayoutId() {
        return R.layout.fragment_advice;
    }

    @Override
    public void initTitle(LayoutInflater inflater) {
        // BaseFragment runs initTitle before initOthers, so this view exists before the adapter
        // binds to it.
        fg_recyclerview = (RecyclerView)findViewById(R.id.fg_recyclerview);

    }

    @Override
    public void initOthers() {
        adapter = new AdviceAdapter(getContext(), new ItemCallBack<RoomIndexList>() {
            @Override
            public void itemClick(RoomIndexList o) {
                // Resolves to BaseFragment.startActivity(Class, Serializable, int), which puts the
                // tapped room under "data" and 3 under "type".
                startActivity(LiveRoomActivity.class, o, 3);
            }
        });
        adapter.bindRecyclerView(fg_recyclerview,2);
        adapter.setLoadMoreListener(new LoadMoreAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadPage(false);
            }
        });

        swipeLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_layout);
        swipeLayout.setColorSchemeResources(R.color.colorAccent, android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        // The spinner is stopped by the ads reply, before page 1 arrives.
        swipeLayout.setOnRefreshListener(() -> {
            loadBanner();
        });
        loadBanner();
        // Reloads banners, user info and page 1 whenever a CloseRoomEvent is posted on the default
        // bus.
        RxBus.getDefault().subscribe(this, new RxBus.Callback<CloseRoomEvent>() {
            @Override
            public void onEvent(CloseRoomEvent event) {
                loadBanner();
            }
        });
    }
    private int page;
    private boolean isLoad;
    /**
     * Each loadPage call takes the next number, and its callbacks act only if no later call was
     * made. Example: a load-more for page 3 takes 5, then a refresh takes 6 and sets page to 1, so
     * the page-3 reply sees 5 != 6 and returns.
     */
    private int loadSeq;
    /**
     * Only one load-more runs at a time. A load-more made while a request is pending is dropped,
     * but a refresh goes ahead and the pending reply is ignored. page counts from 1. It is
     * advanced before the request and is restored on error, so after a failed load-more the next
     * load-more asks for the same page again.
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
        map.put("type", 3);
        map.put("page",page);
        // UserManager must already hold user info, as its id is read on every call.
        map.put("uid", UserManager.getInstance().getUserInfo().id);
        OKWrapper.http(OKWrapper.api().roomIndex(HttpParamsUtils.addCommonParams(map)), new HttpCallBack<RoomIndex>() {
            @Override
            public void onError() {
                if(seq != loadSeq){
                    return;
                }
                isLoad = false;
                // Only a load-more moved page forward; a refresh left it at 1.
                if(!isRefresh){
                    page--;
                }
                if(swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                }
                AppUtils.showToast("网络错误");
            }

            @Override
            public void onSuccess(ResponseResult<RoomIndex> data) {
                if(seq != loadSeq){
                    return;
                }
                isLoad = false;
                if(swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                }
                isLoad = false;
                // A reply without a body clears isLoad and the spinner but leaves the rows as they
                // were.
                if(data != null && data.data != null && data.data.list != null){

                    List<RoomIndexList> items = new ArrayList<>();
                    RoomIndexList emptyItem = null;
                    // An empty reply still yields one row: a RoomIndexList with itemType 102 is
                    // appended after the rooms.
                    if(data.data.list.data.size() == 0){
                        emptyItem = new RoomIndexList();
                        emptyItem.itemType = 102;
                    }
                    // page still holds the value that was sent: isLoad drops any load-more before
                    // this reply, and a later refresh makes this reply return above.
                    if(page == 1){

                        // The first row wraps the whole banner list, null if no ads reply has set
                        // it. setData replaces every row. Example: 10 rooms give 11 rows with the
                        // banner first, and 0 rooms give 2 rows, the banner and then the marker.
                        items.add(new RoomIndexList(banners));
                        items.addAll(data.data.list.data);
                        if(emptyItem != null){
                            items.add(emptyItem);
                        }
                        adapter.setData(items);
                    }else {
                        // Later pages have no banner row and are appended. An empty later page
                        // adds only the marker, and page stays advanced, so the next load-more
                        // asks for the page after it.
                        items.addAll(data.data.list.data);
                        if(emptyItem != null){
                            items.add(emptyItem);
                        }
                        adapter.addData(items);
                    }
                }
            }
        });

    }


    private void loadBanner(){

        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // Sent as the string "3", unlike the int type in loadPage; the same map also goes to the
        // user request below.
        map.put("type", "3");
        OKWrapper.http(OKWrapper.api().ads(HttpParamsUtils.addCommonParams(map)), new HttpCallBack<List<Banner>>() {
            @Override
            public void onError() {
                if(swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                }
                // On an ads error the previous banners, or null, are kept and page 1 still loads.
                loadPage(true);
            }

            @Override
            public void onSuccess(ResponseResult<List<Banner>> data) {
                if(swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                }
                if(data != null && data.data != null){
                    banners = data.data;
                    loadPage(true);
                }else{
                    loadPage(true);
                }
            }
        });

        // Runs alongside the ads request without waiting for it; its reply touches only the shared
        // user info, never the rows.
        OKWrapper.http(OKWrapper.api().UserIndex(HttpParamsUtils.addCommonParams(map)), new HttpCallBack<MineModal>() {
            @Override
            public void onSuccess(ResponseResult<MineModal> data) {
                // Only code 200 with a body updates the user and posts RefreshUserEvent after
                // every field is copied; any other reply with a body shows its msg as a toast.
                if (data != null && data.code == 200 && data.data != null) {
                    UserManager.getInstance().getUserInfo().wechat = data.data.user.wechat;
                    UserManager.getInstance().getUserInfo().type = data.data.user.type;
                    UserManager.getInstance().getUserInfo().name = data.data.user.name;
                    UserManager.getInstance().getUserInfo().age = data.data.user.age;
                    UserManager.getInstance().getUserInfo().sex = data.data.user.sex;
                    UserManager.getInstance().getUserInfo().rose = data.data.user.rose;
                    UserManager.getInstance().getUserInfo().wallet = data.data.user.wallet;
                    UserManager.getInstance().getUserInfo().avatar = data.data.user.avatar;
                    UserManager.getInstance().getUserInfo().idcard = data.data.user.idcard;
                    UserManager.getInstance().getUserInfo().keep_from_uid = data.data.user.keep_from_uid;
                    UserManager.getInstance().getUserInfo().realNameAuth = data.data.user.realNameAuth;
                    UserManager.getInstance().getUserInfo().detailAuth = data.data.user.detailAuth;
                    UserManager.getInstance().getUserInfo().videoAuth = data.data.user.videoAuth;
                    RefreshUserEvent event = new RefreshUserEvent();
                    RxBus.getDefault().post(event);
                } else if (data != null) {
                    AppUtils.showToast(data.msg);
                }
            }

            // A failed user request is ignored; the list still loads through the ads callbacks.
            @Override
            public void onError() {
            }
        });

    }





}
