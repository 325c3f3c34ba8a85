/*
 * Requests a token from the QiniuToken endpoint with no parameters of its own and reports a
 * QiniuTokenBean result or a failure to an OnQiniuToken listener.
 */
package com.syvotor.liangqing.presenter.imodel.Impl;

import com.syvotor.liangqing.model.QiniuTokenBean;
import com.syvotor.liangqing.network.HttpCallBack;
import com.syvotor.liangqing.network.OKWrapper;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.presenter.imodel.IQiniuTokenModel;
import com.syvotor.liangqing.utils.AppUtils;
import com.syvotor.liangqing.utils.HttpParamsUtils;

import java.util.LinkedHashMap;

public class QiniuTokenModelImpl implements IQiniuTokenModel {

    @Override
    public void qiniuToken(final OnQiniuToken onQiniuToken) {

        // The map stays empty but is still passed through HttpParamsUtils.addCommonParams, as in
        // every request of these models.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();

        OKWrapper.http(OKWrapper.api().QiniuToken(HttpParamsUtils.addCommonParams(map)), new HttpCallBack<QiniuTokenBean>() {
            @Override
            public void onError() {
                onQiniuToken.onQiniuTokenFailed();
            }

            @Override
            public void onSuccess(ResponseResult<QiniuTokenBean> response) {
                // Any non-200 code or missing data counts as failure. When a response exists, its
                // msg is toasted first.
                if (response != null && response.code == 200 && response.data != null) {
                    onQiniuToken.onQiniuTokenSuccess(response);
                } else {
                    if (response != null) {
                        AppUtils.showToast(response.msg);
                    }
                    onQiniuToken.onQiniuTokenFailed();
                }
            }
        });
    }
}
