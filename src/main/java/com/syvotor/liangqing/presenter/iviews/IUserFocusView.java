/*
 * View callback that receives a UserFocus result from the user focus request.
 */
package com.syvotor.liangqing.presenter.iviews;

import com.syvotor.liangqing.model.UserFocus;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.network.mvp.MvpView;

public interface IUserFocusView extends MvpView {
    void userFocusSuccess(ResponseResult<UserFocus> responseResult);
}
