/*
 * View callbacks for two results: a Rose payload from the rose request and a Pay payload from the
 * pay request.
 */
package com.syvotor.liangqing.presenter.iviews;

import com.syvotor.liangqing.model.Pay;
import com.syvotor.liangqing.model.Rose;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.network.mvp.MvpView;

public interface IRoseView extends MvpView {
    void roseSuccess(ResponseResult<Rose> responseResult);
    void paySuccess(ResponseResult<Pay> responseResult);
}
