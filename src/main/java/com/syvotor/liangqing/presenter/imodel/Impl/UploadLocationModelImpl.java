/*
 * Sends a location given as pname, city and adname to the server and reports success or failure to
 * an OnUploadLocation listener.
 */
package com.syvotor.liangqing.presenter.imodel.Impl;

import com.syvotor.liangqing.network.HttpCallBack;
import com.syvotor.liangqing.network.OKWrapper;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.presenter.imodel.IUploadLocationModel;
import com.syvotor.liangqing.utils.HttpParamsUtils;

import java.util.LinkedHashMap;

public class UploadLocationModelImpl implements IUploadLocationModel {

    @Override
    public void uploadLocation(String pname, String city, String adname, final OnUploadLocation onUploadLocation) {
        // The three keys are inserted in a fixed order, and LinkedHashMap keeps that order when
        // the map is iterated.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("pname", pname);
        map.put("city", city);
        map.put("adname", adname);

        OKWrapper.http(OKWrapper.api().UploadLocation(HttpParamsUtils.addCommonParams(map)), new HttpCallBack<Object>() {
            @Override
            public void onError() {
                onUploadLocation.onUploadLocationFailed();
            }

            @Override
            public void onSuccess(ResponseResult<Object> response) {

                if (response != null && response.code == 200 && response.data != null) {
                    onUploadLocation.onUploadLocationSuccess(response);
                } else {
                    // Failures stay silent here: neither the error path nor a non-200 reply shows
                    // a toast.
                    onUploadLocation.onUploadLocationFailed();
                }
            }
        });
    }

}
