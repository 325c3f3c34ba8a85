package com.syvotor.liangqing.presenter.imodel;

import com.syvotor.liangqing.network.ResponseResult;

public interface IUploadLocationModel {
    interface OnUploadLocation {
        void onUploadLocationSuccess(ResponseResult<Object> result);

        void onUploadLocationFailed();
    }

    /**
     * Province, city and district travel as strings, so the caller decides their formatting before
     * the call.
     */
    void uploadLocation(String province, String city, String district, OnUploadLocation onUploadLocation);
}
