/*
 * Shows a pull-to-refresh, paged list of rooms with a banner row at its head, and opens the live
 * room for a tapped entry. Each refresh goes through loadBanner, which fetches the banners and
 * then always calls loadPage(true). A refresh comes from a pull, the first init or a
 * CloseRoomEvent on RxBus. Load-more from the adapter calls loadPage(false) instead. The fields
 * page, isLoad and loadSeq are shared by these calls so that only the newest request updates the
 * list. On each resume, when a stored notification switch is on, it asks the server for an
 * auto-invite and shows a dialog whose callback opens the invited room.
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
import com.syvotor.liangqing.model.RoomAutoInvite;
import com.syvotor.liangqing.model.RoomIndex;
import com.syvotor.liangqing.model.RoomIndexList;
import com.syvotor.liangqing.network.HttpCallBack;
import com.syvotor.liangqing.network.OKWrapper;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.utils.AppUtils;
import com.syvotor.liangqing.utils.HttpParamsUtils;
import com.syvotor.liangqing.utils.SPUtil;
import com.syvotor.liangqing.view.adapter.FindObjectAdapter;
import com.syvotor.liangqing.view.adapter.LoadMoreAdapter;
import com.syvotor.liangqing.view.dialog.PersonInviteDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import lvb.liveroom.ui.LiveRoomActivity;

public class FindObjectFragment extends BaseFragment {
    RecyclerView fg_recyclerview;
    SwipeRefreshLayout swipeLayout;
    FindObjectAdapter adapter;
    /**
     * Number of the last requested page, starting at 1. A refresh resets it to 1, a load-more
     * raises it before the request, and a failed load-more lowers it again.
     */
    private int page;
    /**
     * True while a page request is in flight. It blocks further load-more calls but never a
     * refresh.
     */
    private boolean isLoad;
    /**
     * Raised once per page request. Each callback compares its captured copy with this value and
     * drops its response if a newer request has started.
     */
    private int loadSeq;
    /**
     * Last banner list received, placed as the first row of page 1. It is kept across refreshes
     * whose ad request fails or returns no data.
     */
    List<Banner> banners;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_find_object;
    }

    @Override
    public void initTitle(LayoutInflater inflater) {
        fg_recyclerview = (RecyclerView) findViewById(R.id.fg_recyclerview);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        swipeLayout.setColorSchemeResources(R.color.colorAccent, android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        // A pull reloads the banners first, and the room list follows from loadBanner's callbacks.
        swipeLayout.setOnRefreshListener(() -> loadBanner());
    }

    @Override
    public void initOthers() {
        adapter = new FindObjectAdapter(getContext(), new ItemCallBack<RoomIndexList>() {
            @Override
            public void itemClick(RoomIndexList data) {
                startActivity(LiveRoomActivity.class, data);
            }
        });
        // Calls loadPage(false). Repeated triggers while a page is loading are dropped by the
        // isLoad check there.
        adapter.setLoadMoreListener(new LoadMoreAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadPage(false);
            }
        });
        adapter.bindRecyclerView(fg_recyclerview, 2);
        // First load: banners then page 1, plus the user profile request.
        loadBanner();
        // Each CloseRoomEvent posted on RxBus reruns the full refresh path.
        RxBus.getDefault().subscribe(this, new RxBus.Callback<CloseRoomEvent>() {
            @Override
            public void onEvent(CloseRoomEvent closeRoomEvent) {
                loadBanner();
            }
        });
        // The callback casts the dialog's data to RoomAutoInvite and opens the room described by
        // its roomManager. That data comes from the response passed to setDate.
        mPersonInviteDialog = new PersonInviteDialog(getContext(), it -> {
            startRoomActivity(((RoomAutoInvite) it.data).roomManager.roomName,
                    ((RoomAutoInvite) it.data).roomManager.roomId,
                    ((RoomAutoInvite) it.data).roomManager.name,
                    1);
        });
    }

    PersonInviteDialog mPersonInviteDialog;
    private static final String KEY_NOTIFY = "key_notification_switch";

    /**
     * Sends only the common parameters. The dialog is shown only for a 200 response with non-null
     * content, then handed the response for its callback.
     */
    private void inviteDialog() {
        LinkedHashMap maps = new LinkedHashMap();

        OKWrapper.http(OKWrapper.api().RoomAutoInvite(HttpParamsUtils.addCommonParams(maps)), new HttpCallBack<RoomAutoInvite>() {
            @Override
            public void onSuccess(ResponseResult<RoomAutoInvite> data) {
                // A non-200 response that carries data is dropped without a message.
                if (data != null && data.data != null && data.code != 200) {
                    return;
                }
                if (data != null && data.data != null && data.data.content != null && data.code == 200) {
                    mPersonInviteDialog.show();
                    mPersonInviteDialog.setDate(data);
                }
            }

            @Override
            public void onError() {
                AppUtils.showToast("网络错误");
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // This is read on every resume, so the invite request repeats each time the fragment
        // resumes while the switch is on.
        boolean isNotify = SPUtil.getInstance().getBoolean(KEY_NOTIFY);
        if (isNotify) {
            inviteDialog();
        }
    }

    private void loadPage(boolean needRefresh) {
        // A refresh starts even while a load-more is pending, and the sequence bump below makes
        // the pending result be ignored.
        if (isLoad && !needRefresh) {
            return;
        }
        isLoad = true;
        // For example, a load-more captures seq 4 and is in flight when a refresh makes loadSeq 5.
        // When seq 4 returns it fails the check and leaves page, isLoad and the list untouched.
        final int seq = ++loadSeq;
        if (needRefresh) {
            page = 1;
        } else {
            page++;
        }
        LinkedHashMap<String,Object> params = new LinkedHashMap<>();
        params.put("type", 1);
        params.put("page",page);
        params.put("uid", UserManager.getInstance().getUserInfo().id);

        OKWrapper.http(OKWrapper.api().roomIndex(HttpParamsUtils.addCommonParams(params)), new HttpCallBack<RoomIndex>() {
            @Override
            public void onSuccess(ResponseResult<RoomIndex> data) {
                if (seq != loadSeq) {
                    return;
                }
                // The spinner is stopped here too, because a refresh may arrive through loadBanner
                // while it is still showing.
                isLoad = false;
                if (swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                }
                if (data != null && data.data != null && data.data.list != null) {
                    List<RoomIndexList> list = new ArrayList<>();
                    RoomIndexList item = null;
                    // An empty page adds a trailing item of type 102 to the rows handed to the
                    // adapter.
                    if (data.data.list.data.size() == 0) {
                        item = new RoomIndexList();
                        item.itemType = 102;
                    }
                    // Page 1 replaces the whole list with the banner row first, so banners must be
                    // set before loadPage(true) runs, as loadBanner does.
                    if (page == 1) {
                        list.add(new RoomIndexList(banners));
                        list.addAll(data.data.list.data);
                        if (item != null) {
                            list.add(item);
                        }
                        adapter.setData(list);
                    } else {
                        list.addAll(data.data.list.data);
                        if (item != null) {
                            list.add(item);
                        }
                        adapter.addData(list);
                    }

                }
            }

            @Override
            public void onError() {
                if (seq != loadSeq) {
                    return;
                }
                isLoad = false;
                // Undoing the increment makes the next load-more ask for the same page. For
                // example, a failed page 3 leaves page at 2, and the retry requests 3 again.
                if (!needRefresh) {
                    page--;
                }
                if (swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                }
                AppUtils.showToast("网络错误");
            }
        });

    }

    /**
     * Fetches the type "2" ads and the user profile in parallel. Only the ad request is chained to
     * the room list refresh.
     */
    private void loadBanner() {
        LinkedHashMap<String,Object> params = new LinkedHashMap<>();
        params.put("type", "2");
        OKWrapper.http(OKWrapper.api().ads(HttpParamsUtils.addCommonParams(params)), new HttpCallBack<List<Banner>>() {
            @Override
            public void onSuccess(ResponseResult<List<Banner>> data) {
                if (swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                }
                // Banners are replaced only when data is present, and both branches then rebuild
                // page 1.
                if (data != null && data.data != null) {
                    banners = data.data;
                    loadPage(true);
                } else {
                    loadPage(true);
                }
            }

            @Override
            public void onError() {
                if (swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                }
                // Even when the ad request fails, page 1 still loads, using whatever banners were
                // stored before.
                loadPage(true);
            }
        });
        // Sent with the same params map. Its result never touches the room list.
        OKWrapper.http(OKWrapper.api().UserIndex(HttpParamsUtils.addCommonParams(params)), new HttpCallBack<MineModal>() {
            @Override
            public void onSuccess(ResponseResult<MineModal> data) {
                // Copies the listed profile fields onto the shared user info and announces the
                // change with RefreshUserEvent. Other fields keep their values.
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
                    RefreshUserEvent refreshUserEvent = new RefreshUserEvent();
                    RxBus.getDefault().post(refreshUserEvent);
                } else if (data != null) {
                    // Any other non-null response shows the server's message, and network errors
                    // are ignored.
                    AppUtils.showToast(data.msg);
                }
            }

            @Override
            public void onError() {

            }
        });
    }
}
