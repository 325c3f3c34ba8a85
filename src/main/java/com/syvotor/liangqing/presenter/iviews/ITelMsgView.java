/*
 * View callback for the phone message request; its payload is Object.
 */
package com.syvotor.liangqing.presenter.iviews;

import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.network.mvp.MvpView;

public interface ITelMsgView extends MvpView{
    void telMsgSuccess(ResponseResult<Object> responseResult);
}
