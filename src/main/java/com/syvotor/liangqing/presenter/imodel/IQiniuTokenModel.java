/*
 * One request with no arguments that yields a QiniuTokenBean on success, or a failure callback
 * with no detail.
 */
package com.syvotor.liangqing.presenter.imodel;

import com.syvotor.liangqing.model.QiniuTokenBean;
import com.syvotor.liangqing.network.ResponseResult;

public interface IQiniuTokenModel {
    interface OnQiniuToken {
        void onQiniuTokenSuccess(ResponseResult<QiniuTokenBean> result);

        void onQiniuTokenFailed();
    }

    void qiniuToken(OnQiniuToken onQiniuToken);
}
