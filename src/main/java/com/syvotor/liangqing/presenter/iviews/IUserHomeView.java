/*
 * View callbacks for the index fetch, info update, delete, video check and real-name check
 * results; only userIndexSuccess carries a typed MineModal payload, the other four receive Object.
 */
package com.syvotor.liangqing.presenter.iviews;

import com.syvotor.liangqing.model.MineModal;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.network.mvp.MvpView;

public interface IUserHomeView extends MvpView {
    void userIndexSuccess(ResponseResult<MineModal> responseResult);
    void setUserInfoSuccess(ResponseResult<Object> responseResult);
    void deleteSuccess(ResponseResult<Object> responseResult);
    void videoAuthSuccess(ResponseResult<Object> responseResult);
    void realnameAuthSuccess(ResponseResult<Object> responseResult);
}
