/*
 * Fetches data from the UserIndex endpoint with only common parameters and reports a MineModal
 * result to an OnUserIndex listener, using the same request and acceptance rule as
 * UserHomeModelImpl.userIndex.
 */
package com.syvotor.liangqing.presenter.imodel.Impl;

import com.syvotor.liangqing.model.MineModal;
import com.syvotor.liangqing.network.HttpCallBack;
import com.syvotor.liangqing.network.OKWrapper;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.presenter.imodel.IUserIndexModel;
import com.syvotor.liangqing.utils.AppUtils;
import com.syvotor.liangqing.utils.HttpParamsUtils;

import java.util.LinkedHashMap;

public class UserIndexModelImpl implements IUserIndexModel {
    @Override
    public void userIndex(final OnUserIndex onUserIndex) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();

        OKWrapper.http(
                OKWrapper.api().UserIndex(
                        HttpParamsUtils.addCommonParams(params)),
                new HttpCallBack<MineModal>() {
                    @Override
                    public void onError() {
                        // A network error skips the toast and goes straight to onUserIndexFailed.
                        onUserIndex.onUserIndexFailed();
                    }

                    @Override
                    public void onSuccess(ResponseResult<MineModal> responseResult) {
                        // Accepted only when the result is non-null, its code is 200 and data is
                        // present; otherwise msg is toasted if a result exists and
                        // onUserIndexFailed is called.
                        if (responseResult != null && responseResult.code == 200 && responseResult.data != null) {
                            onUserIndex.onUserIndexSuccess(responseResult);
                        } else {
                            if (responseResult != null) {
                                AppUtils.showToast(responseResult.msg);
                            }
                            onUserIndex.onUserIndexFailed();
                        }

                    }
                });
    }
}
