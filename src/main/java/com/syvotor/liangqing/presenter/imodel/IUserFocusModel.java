package com.syvotor.liangqing.presenter.imodel;

import com.syvotor.liangqing.model.UserFocus;
import com.syvotor.liangqing.network.ResponseResult;

public interface IUserFocusModel {
    interface OnUserFocus {
        void onUserFocusSuccess(ResponseResult<UserFocus> result);

        void onUserFocusFailed();
    }

    /**
     * The page number is an int here; the model sends it as decimal text.
     */
    void userFocus(int page, OnUserFocus onUserFocus);
}
