/*
 * Loads a FriendUserDetail for a given to_uid and type through OKWrapper and reports it to the
 * listener. No toast is shown: every failure, whether transport or server, goes straight to
 * onFriendUserDetailFailed, so any message to the user is left to the listener.
 */
package com.syvotor.liangqing.presenter.imodel.Impl;

import com.syvotor.liangqing.model.FriendUserDetail;
import com.syvotor.liangqing.network.HttpCallBack;
import com.syvotor.liangqing.network.OKWrapper;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.presenter.imodel.IFriendUserDetailModel;
import com.syvotor.liangqing.utils.HttpParamsUtils;

import java.util.LinkedHashMap;

public class FriendUserDetailModelImpl implements IFriendUserDetailModel {
    @Override
    public void friendUserDetail(String toUid, int type, final OnFriendUserDetail onFriendUserDetail) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("to_uid", toUid);
        // type is stored as an Integer, not a String.
        params.put("type", type);
        OKWrapper.http(OKWrapper.api().FriendUserDetail(HttpParamsUtils.addCommonParams(params)), new HttpCallBack<FriendUserDetail>() {
            @Override
            public void onError() {
                onFriendUserDetail.onFriendUserDetailFailed();
            }

            @Override
            public void onSuccess(ResponseResult<FriendUserDetail> result) {
                if (result != null && result.code == 200 && result.data != null) {
                    onFriendUserDetail.onFriendUserDetailSuccess(result);
                } else {
                    // result.msg is dropped here, so the listener cannot read the server's reason.
                    onFriendUserDetail.onFriendUserDetailFailed();
                }
            }
        });
    }
}
