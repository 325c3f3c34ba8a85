/*
 * Groups four requests: the room gift list, a friend request, and two gift-sending calls that
 * differ in endpoint, payload type and how cnt is encoded. Each method builds its own map, passes
 * it through HttpParamsUtils.addCommonParams and sends it with OKWrapper.http. The callbacks
 * accept only code 200 with non-null data, toast result.msg on any other non-null reply, and call
 * the listener's failure method on any failure.
 */
package com.syvotor.liangqing.presenter.imodel.Impl;

import com.syvotor.liangqing.model.GiftBean;
import com.syvotor.liangqing.model.RoomGiftGive;
import com.syvotor.liangqing.network.HttpCallBack;
import com.syvotor.liangqing.network.OKWrapper;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.presenter.imodel.IGiftModel;
import com.syvotor.liangqing.utils.AppUtils;
import com.syvotor.liangqing.utils.HttpParamsUtils;

import java.util.LinkedHashMap;

public class GiftModelImpl implements IGiftModel {
    @Override
    public void roomGifts(final OnRoomGifts onRoomGifts) {
        // The map starts empty because roomGifts has no fields of its own, so only what
        // addCommonParams adds is sent.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // This uses roomGifts2 and parses a GiftBean.
        OKWrapper.http(OKWrapper.api().roomGifts2(HttpParamsUtils.addCommonParams(params)), new HttpCallBack<GiftBean>() {
            @Override
            public void onError() {
                onRoomGifts.onRoomGiftsFailed();
            }

            @Override
            public void onSuccess(ResponseResult<GiftBean> result) {
                if (result != null && result.code == 200 && result.data != null) {
                    onRoomGifts.onRoomGiftsSuccess(result);
                } else {
                    if (result != null) AppUtils.showToast(result.msg);
                    onRoomGifts.onRoomGiftsFailed();
                }
            }
        });
    }

    @Override
    public void addFriend(String toUid, int type, final OnAddFriend onAddFriend) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("to_uid", toUid);
        // type is stored as an Integer.
        params.put("type", type);
        OKWrapper.http(OKWrapper.api().AddFriend(HttpParamsUtils.addCommonParams(params)), new HttpCallBack<Object>() {
            @Override
            public void onError() {
                onAddFriend.onAddFriendFailed();
            }

            @Override
            public void onSuccess(ResponseResult<Object> result) {
                if (result != null && result.code == 200 && result.data != null) {
                    onAddFriend.onAddFriendSuccess(result);
                } else {
                    if (result != null) AppUtils.showToast(result.msg);
                    onAddFriend.onAddFriendFailed();
                }
            }
        });
    }

    @Override
    public void giftGive(String toUid, String giftId, int cnt, final OnGiftGive onGiftGive) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("to_uid", toUid);
        params.put("gift_id", giftId);
        // giftGive keeps cnt as an Integer and expects an untyped Object payload.
        params.put("cnt", cnt);
        OKWrapper.http(OKWrapper.api().GiftGive(HttpParamsUtils.addCommonParams(params)), new HttpCallBack<Object>() {
            @Override
            public void onError() {
                onGiftGive.onGiftGiveFailed();
            }

            @Override
            public void onSuccess(ResponseResult<Object> result) {
                if (result != null && result.code == 200 && result.data != null) {
                    onGiftGive.onGiftGiveSuccess(result);
                } else {
                    if (result != null) AppUtils.showToast(result.msg);
                    onGiftGive.onGiftGiveFailed();
                }
            }
        });
    }

    @Override
    public void roomGiftGive(String toUid, String giftId, int cnt, final OnRoomGiftGive onRoomGiftGive) {
        // This is a raw map with cnt turned into a String (cnt 5 becomes "5"), and the reply is
        // parsed as a RoomGiftGive, unlike giftGive above.
        LinkedHashMap params = new LinkedHashMap<>();
        params.put("to_uid", toUid);
        params.put("gift_id", giftId);
        params.put("cnt", cnt + "");
        OKWrapper.http(OKWrapper.api().roomGiftGive(HttpParamsUtils.addCommonParams(params)), new HttpCallBack<RoomGiftGive>() {
            @Override
            public void onError() {
                // As in the other methods, a transport error calls the failure method with no
                // toast; only server replies can show one.
                onRoomGiftGive.onRoomGiftGiveFailed();
            }

            @Override
            public void onSuccess(ResponseResult<RoomGiftGive> result) {
                if (result != null && result.code == 200 && result.data != null) {
                    onRoomGiftGive.onRoomGiftGiveSuccess(result);
                } else {
                    if (result != null) AppUtils.showToast(result.msg);
                    onRoomGiftGive.onRoomGiftGiveFailed();
                }
            }
        });
    }
}
