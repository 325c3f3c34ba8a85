/*
 * Sends the given phone number under the tel key to the TelMsg endpoint and reports the outcome to
 * an OnTelMsg listener.
 */
package com.syvotor.liangqing.presenter.imodel.Impl;

import com.syvotor.liangqing.network.HttpCallBack;
import com.syvotor.liangqing.network.OKWrapper;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.presenter.imodel.ITelMsgModel;
import com.syvotor.liangqing.utils.AppUtils;
import com.syvotor.liangqing.utils.HttpParamsUtils;

import java.util.LinkedHashMap;

public class TelMsgImpl implements ITelMsgModel {

    @Override
    public void telMsg(String tel, final OnTelMsg onTelMsg) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("tel", tel);

        OKWrapper.http(OKWrapper.api().TelMsg(HttpParamsUtils.addCommonParams(map)), new HttpCallBack<Object>() {
            @Override
            public void onError() {
                // Transport errors show a fixed network-error toast before the failure callback.
                AppUtils.showToast("网络错误");
                onTelMsg.onTelMsgFailed();
            }

            @Override
            public void onSuccess(ResponseResult<Object> response) {

                // The reply body is an untyped Object, but success still needs it to be non-null
                // along with code 200. Otherwise the server msg is toasted when a response exists.
                if (response != null && response.code == 200 && response.data != null) {
                    onTelMsg.onTelMsgSuccess(response);
                } else {

                    if (response != null) {
                        AppUtils.showToast(response.msg);
                    }
                    onTelMsg.onTelMsgFailed();
                }
            }
        });
    }
}
