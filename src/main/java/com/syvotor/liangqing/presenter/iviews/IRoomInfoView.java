/*
 * View callback delivering a RoomInfo result under the method name roomInfoSuccess.
 */
package com.syvotor.liangqing.presenter.iviews;

import com.syvotor.liangqing.model.RoomInfo;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.network.mvp.MvpView;

public interface IRoomInfoView extends MvpView {
    void roomInfoSuccess(ResponseResult<RoomInfo> responseResult);
}
