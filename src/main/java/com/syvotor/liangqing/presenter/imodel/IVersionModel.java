/*
 * One request with no arguments that returns VersionBean; VersionPresenter relays both outcomes to
 * its view.
 */
package com.syvotor.liangqing.presenter.imodel;

import com.syvotor.liangqing.model.VersionBean;
import com.syvotor.liangqing.network.ResponseResult;

public interface IVersionModel {
    interface OnVersion {
        void onVersionSuccess(ResponseResult<VersionBean> result);

        void onVersionFailed();
    }

    void version(OnVersion onVersion);
}
