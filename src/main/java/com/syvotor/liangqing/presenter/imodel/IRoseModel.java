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
     * Five consecutive String parameters, so only their order tells id, payForWhat, pay_type, os
     * and payload apart.
     */
    void pay(String id,String payForWhat,String pay_type,String os,String payload, OnPay onPay);

}
