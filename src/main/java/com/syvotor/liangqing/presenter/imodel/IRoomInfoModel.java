package com.syvotor.liangqing.presenter.imodel;

import com.syvotor.liangqing.model.RoomInfo;
import com.syvotor.liangqing.network.ResponseResult;

/**
 * Returns the same RoomInfo type as IRoomIDModel, but keyed by meetID.
 */
public interface IRoomInfoModel {
    interface OnRoomInFo {
        void onRoomInFoSuccess(ResponseResult<RoomInfo> result);

        void onRoomInFoFailed();
    }

    void roomInFo(String meetID, OnRoomInFo onRoomInFo);
}
