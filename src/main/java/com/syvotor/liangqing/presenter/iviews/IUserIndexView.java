/*
 * View callback for the user index result, taking the same MineModal payload as
 * IUserHomeView.userIndexSuccess.
 */
package com.syvotor.liangqing.presenter.iviews;

import com.syvotor.liangqing.model.MineModal;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.network.mvp.MvpView;

public interface IUserIndexView extends MvpView {
    void userIndexSuccess(ResponseResult<MineModal> responseResult);
}
