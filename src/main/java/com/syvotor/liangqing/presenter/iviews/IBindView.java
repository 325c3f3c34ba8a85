/*
 * View callbacks for account merge, phone check and phone bind results; only the merge result
 * carries a typed UserInfo payload, the other two carry Object.
 */
package com.syvotor.liangqing.presenter.iviews;

import com.syvotor.liangqing.model.UserInfo;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.network.mvp.MvpView;

public interface IBindView extends MvpView {
    void mergeAccountSuccess(ResponseResult<UserInfo> responseResult);
    void checkTelSuccess(ResponseResult<Object> responseResult);
    void bindTelSuccess(ResponseResult<Object> responseResult);
}
