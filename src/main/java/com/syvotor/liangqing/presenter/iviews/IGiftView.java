/*
 * View callbacks for gift requests: a GiftBean result for room gifts, a RoomGiftGive result for a
 * room gift, and Object results for adding a friend and a gift give.
 */
package com.syvotor.liangqing.presenter.iviews;

import com.syvotor.liangqing.model.GiftBean;
import com.syvotor.liangqing.model.RoomGiftGive;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.network.mvp.MvpView;

public interface IGiftView extends MvpView {
    void roomGiftsSuccess(ResponseResult<GiftBean> responseResult);
    void roomGiftGiveSuccess(ResponseResult<RoomGiftGive> responseResult);
    void addFriendSuccess(ResponseResult<Object> responseResult);
    void giftGiveSuccess(ResponseResult<Object> responseResult);
}
