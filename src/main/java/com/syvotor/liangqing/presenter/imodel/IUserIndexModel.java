/*
 * The same userIndex contract as IUserHomeModel, declared separately, so the two interfaces are
 * not interchangeable.
 */
package com.syvotor.liangqing.presenter.imodel;

import com.syvotor.liangqing.model.MineModal;
import com.syvotor.liangqing.network.ResponseResult;

public interface IUserIndexModel {
    interface OnUserIndex {
        void onUserIndexSuccess(ResponseResult<MineModal> result);

        void onUserIndexFailed();
    }

    void userIndex(OnUserIndex onUserIndex);
}
