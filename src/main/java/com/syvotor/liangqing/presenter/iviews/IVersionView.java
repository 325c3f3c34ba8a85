/*
 * View callback that receives the VersionBean result of the version request.
 */
package com.syvotor.liangqing.presenter.iviews;

import com.syvotor.liangqing.model.VersionBean;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.network.mvp.MvpView;

public interface IVersionView extends MvpView {
    void versionSuccess(ResponseResult<VersionBean> responseResult);
}
