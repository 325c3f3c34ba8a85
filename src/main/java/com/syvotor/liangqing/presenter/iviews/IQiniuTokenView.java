/*
 * View callback that receives a QiniuTokenBean result from the Qiniu token request.
 */
package com.syvotor.liangqing.presenter.iviews;

import com.syvotor.liangqing.model.QiniuTokenBean;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.network.mvp.MvpView;

public interface IQiniuTokenView extends MvpView {
    void qiniuTokenSuccess(ResponseResult<QiniuTokenBean> responseResult);
}
