/*
 * Loads room information for the given user id, sent under the to_uid key, and reports a RoomInfo
 * result or a failure to an OnRoomInFo listener.
 */
package com.syvotor.liangqing.presenter.imodel.Impl;

import com.syvotor.liangqing.model.RoomInfo;
import com.syvotor.liangqing.network.HttpCallBack;
import com.syvotor.liangqing.network.OKWrapper;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.presenter.imodel.IRoomInfoModel;
import com.syvotor.liangqing.utils.HttpParamsUtils;

import java.util.LinkedHashMap;

public class RoomInfoImpl implements IRoomInfoModel {

    @Override
    public void roomInFo(String uid, final OnRoomInFo onRoomInFo) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();

        // The parameter is named uid, but the key sent to the server is to_uid.
        map.put("to_uid", uid);

        OKWrapper.http(OKWrapper.api().RoomInFo(HttpParamsUtils.addCommonParams(map)), new HttpCallBack<RoomInfo>() {
            @Override
            public void onError() {
                onRoomInFo.onRoomInFoFailed();
            }

            @Override
            public void onSuccess(ResponseResult<RoomInfo> response) {

                if (response != null && response.code == 200 && response.data != null) {
                    onRoomInFo.onRoomInFoSuccess(response);
                } else {
                    // No toast is shown on any failure, including a non-200 reply that carries a
                    // server msg, so the caller decides what to show.
                    onRoomInFo.onRoomInFoFailed();
                }
            }
        });
    }


}
