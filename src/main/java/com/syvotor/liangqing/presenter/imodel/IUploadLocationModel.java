package com.syvotor.liangqing.presenter.imodel;

import com.syvotor.liangqing.network.ResponseResult;

public interface IUploadLocationModel {
    interface OnUploadLocation {
        void onUploadLocationSuccess(ResponseResult<Object> result);

        void onUploadLocationFailed();
    }

    /**
     * Longitude and latitude travel as strings, so the caller decides their formatting before the
     * call.
     */
    void uploadLocation(String longitude, String latitude, String province, OnUploadLocation onUploadLocation);
}
