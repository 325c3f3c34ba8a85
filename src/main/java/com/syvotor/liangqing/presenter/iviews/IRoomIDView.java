/*
 * View callback delivering a RoomInfo result, the same payload type that IRoomInfoView receives.
 */
package com.syvotor.liangqing.presenter.iviews;

import com.syvotor.liangqing.model.RoomInfo;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.network.mvp.MvpView;

public interface IRoomIDView extends MvpView {
    void getRoomInfoSuccess(ResponseResult<RoomInfo> responseResult);
}
