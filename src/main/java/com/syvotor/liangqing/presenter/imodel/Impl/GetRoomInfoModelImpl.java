/*
 * Requests the RoomInfo for one to_uid through OKWrapper and calls the getRoom listener with the
 * parsed result. Success needs code 200 and non-null data. A null result, another code, null data
 * or a transport error all call getRoomInfoFailed with no toast and no reason.
 */
package com.syvotor.liangqing.presenter.imodel.Impl;

import com.syvotor.liangqing.model.RoomInfo;
import com.syvotor.liangqing.network.HttpCallBack;
import com.syvotor.liangqing.network.OKWrapper;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.presenter.imodel.IRoomIDModel;
import com.syvotor.liangqing.utils.HttpParamsUtils;

import java.util.LinkedHashMap;

public class GetRoomInfoModelImpl implements IRoomIDModel {
    @Override
    public void getRoomInfo(String toUid, final getRoom getRoom) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // to_uid is the only field placed in the map before addCommonParams runs.
        params.put("to_uid", toUid);
        OKWrapper.http(OKWrapper.api().RoomInfo(HttpParamsUtils.addCommonParams(params)), new HttpCallBack<RoomInfo>() {
            @Override
            public void onError() {
                getRoom.getRoomInfoFailed();
            }

            @Override
            public void onSuccess(ResponseResult<RoomInfo> result) {
                if (result != null && result.code == 200 && result.data != null) {
                    getRoom.getRoomInfoSuccess(result);
                } else {
                    getRoom.getRoomInfoFailed();
                }
            }
        });
    }
}
