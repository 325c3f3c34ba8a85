/*
 * Callback contracts for adding a friend, loading the room gift list and sending gifts. Only the
 * gift list and roomGiftGive return typed data.
 */
package com.syvotor.liangqing.presenter.imodel;

import com.syvotor.liangqing.model.GiftBean;
import com.syvotor.liangqing.model.RoomGiftGive;
import com.syvotor.liangqing.network.ResponseResult;

public interface IGiftModel {
    interface OnAddFriend {
        void onAddFriendSuccess(ResponseResult<Object> result);

        void onAddFriendFailed();
    }

    void addFriend(String userId, int type, OnAddFriend onAddFriend);

    interface OnRoomGifts {
        void onRoomGiftsSuccess(ResponseResult<GiftBean> result);

        void onRoomGiftsFailed();
    }

    void roomGifts(OnRoomGifts onRoomGifts);

    interface OnRoomGiftGive {
        void onRoomGiftGiveSuccess(ResponseResult<RoomGiftGive> result);

        void onRoomGiftGiveFailed();
    }

    /**
     * Takes an int num where giftGive takes an int gift_id, so the two are easy to confuse. Both
     * expect roomId before userId.
     */
    void roomGiftGive(String roomId, String userId, int num, OnRoomGiftGive onRoomGiftGive);


    interface OnGiftGive {
        void onGiftGiveSuccess(ResponseResult<Object> result);

        void onGiftGiveFailed();
    }

    void giftGive(String roomId, String userId,int gift_id,OnGiftGive onGiftGive);
}
