/*
 * Requests version data from the Version endpoint with type set to the string "1" plus common
 * parameters, and passes the VersionBean result to an OnVersion listener.
 */
package com.syvotor.liangqing.presenter.imodel.Impl;

import com.syvotor.liangqing.model.VersionBean;
import com.syvotor.liangqing.network.HttpCallBack;
import com.syvotor.liangqing.network.OKWrapper;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.presenter.imodel.IVersionModel;
import com.syvotor.liangqing.utils.HttpParamsUtils;

import java.util.LinkedHashMap;

public class VersionImpl implements IVersionModel {
    @Override
    public void version(final OnVersion onVersion) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("type","1");
        OKWrapper.http(
                OKWrapper.api().Version(
                        HttpParamsUtils.addCommonParams(params)),
                new HttpCallBack<VersionBean>() {
                    @Override
                    public void onError() {
                        onVersion.onVersionFailed();
                    }

                    @Override
                    public void onSuccess(ResponseResult<VersionBean> responseResult) {
                        // No code, null or data check is made and no toast is shown, so
                        // onVersionSuccess gets every result the callback delivers and must
                        // inspect it itself.
                        onVersion.onVersionSuccess(responseResult);
                    }
                });
    }
}
