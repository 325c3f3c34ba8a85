package com.syvotor.liangqing.presenter.imodel;

import com.syvotor.liangqing.model.UserFocus;
import com.syvotor.liangqing.network.ResponseResult;

public interface IUserFocusModel {
    interface OnUserFocus {
        void onUserFocusSuccess(ResponseResult<UserFocus> result);

        void onUserFocusFailed();
    }

    /**
     * The target user is an int here, while most other models take user ids as strings.
     */
    void userFocus(int toUserId, OnUserFocus onUserFocus);
}
