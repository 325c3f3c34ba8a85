package com.syvotor.liangqing.presenter.imodel;

import com.syvotor.liangqing.model.Pay;
import com.syvotor.liangqing.model.Rose;
import com.syvotor.liangqing.network.ResponseResult;

public interface IRoseModel {
    interface OnRose {
        void onRoseSuccess(ResponseResult<Rose> result);

        void onRoseFailed();
    }

    void rose(OnRose onRose);
    interface OnPay {
        void onPaySuccess(ResponseResult<Pay> result);

        void onPayFailed();
    }

    /**
     * Five consecutive String parameters, so only their order tells userId, productId, version and
     * both ext args apart.
     */
    void pay(String userId,String productId,String version,String ext_args,String ext_args2, OnPay onPay);

}
