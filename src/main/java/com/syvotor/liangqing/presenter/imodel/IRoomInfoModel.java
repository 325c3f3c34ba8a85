package com.syvotor.liangqing.presenter.imodel;

import com.syvotor.liangqing.model.RoomInfo;
import com.syvotor.liangqing.network.ResponseResult;

/**
 * Returns the same RoomInfo type as IRoomIDModel, also keyed by a user id.
 */
public interface IRoomInfoModel {
    interface OnRoomInFo {
        void onRoomInFoSuccess(ResponseResult<RoomInfo> result);

        void onRoomInFoFailed();
    }

    void roomInFo(String uid, OnRoomInFo onRoomInFo);
}
