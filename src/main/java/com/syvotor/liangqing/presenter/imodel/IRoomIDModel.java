package com.syvotor.liangqing.presenter.imodel;

import com.syvotor.liangqing.model.RoomInfo;
import com.syvotor.liangqing.network.ResponseResult;

/**
 * The callback type is the lower-case getRoom. It returns RoomInfo, keyed by roomId.
 */
public interface IRoomIDModel {
    interface getRoom {
        void getRoomInfoSuccess(ResponseResult<RoomInfo> result);

        void getRoomInfoFailed();
    }

    void getRoomInfo(String roomId, getRoom ger);
}
