package com.syvotor.liangqing.presenter.imodel;

import com.syvotor.liangqing.model.RoomInfo;
import com.syvotor.liangqing.network.ResponseResult;

/**
 * The callback type is the lower-case getRoom. It returns RoomInfo, keyed by the user id toUid.
 */
public interface IRoomIDModel {
    interface getRoom {
        void getRoomInfoSuccess(ResponseResult<RoomInfo> result);

        void getRoomInfoFailed();
    }

    void getRoomInfo(String toUid, getRoom getRoom);
}
