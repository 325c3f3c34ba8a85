/*
 * Sends a string of user ids to the FilterOnLiveUser endpoint and expects a list of integers back.
 * The outcome goes to an OnFilterOnLiveUser listener, and the server msg is toasted on a failed
 * response.
 */
package com.syvotor.liangqing.presenter.imodel.Impl;

import com.syvotor.liangqing.network.HttpCallBack;
import com.syvotor.liangqing.network.OKWrapper;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.presenter.imodel.IMessageModel;
import com.syvotor.liangqing.utils.AppUtils;
import com.syvotor.liangqing.utils.HttpParamsUtils;

import java.util.LinkedHashMap;
import java.util.List;

public class MessageModelImpl implements IMessageModel {

    @Override
    public void filterOnLiveUser(String ids, final OnFilterOnLiveUser onFilterOnLiveUser) {
        LinkedHashMap map = new LinkedHashMap();

        // Appending an empty string turns the value into text, so a null ids is sent as the word
        // null rather than left out.
        map.put("ids", ids + "");
        OKWrapper.http(OKWrapper.api().FilterOnLiveUser(HttpParamsUtils.addCommonParams(map)), new HttpCallBack<List<Integer>>() {
            @Override
            public void onError() {
                // Transport errors give no toast here, only the listener callback.
                onFilterOnLiveUser.onFilterOnLiveUserFailed();
            }

            @Override
            public void onSuccess(ResponseResult<List<Integer>> response) {
                // Success requires a non-null response with code 200 and non-null data. An empty
                // list still counts as success.
                if (response != null && response.code == 200 && response.data != null) {
                    onFilterOnLiveUser.onFilterOnLiveUserSuccess(response);
                } else {
                    if (response != null) {
                        AppUtils.showToast(response.msg);
                    }
                    onFilterOnLiveUser.onFilterOnLiveUserFailed();
                }
            }
        });
    }
}
