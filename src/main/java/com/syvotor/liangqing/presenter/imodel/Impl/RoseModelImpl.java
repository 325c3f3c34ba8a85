/*
 * Holds two independent requests. rose fetches a Rose bean with no parameters of its own, and pay
 * submits a payment request and returns a Pay bean. Both send their map through
 * HttpParamsUtils.addCommonParams and OKWrapper.http. Each reply is settled with one success or
 * one failure call on the method's listener, and the server msg is toasted when a non-success
 * response arrives.
 */
package com.syvotor.liangqing.presenter.imodel.Impl;

import com.syvotor.liangqing.model.Pay;
import com.syvotor.liangqing.model.Rose;
import com.syvotor.liangqing.network.HttpCallBack;
import com.syvotor.liangqing.network.OKWrapper;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.presenter.imodel.IRoseModel;
import com.syvotor.liangqing.utils.AppUtils;
import com.syvotor.liangqing.utils.HttpParamsUtils;

import java.util.LinkedHashMap;

public class RoseModelImpl implements IRoseModel {
    @Override
    public void rose(final OnRose onRose) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();

        OKWrapper.http(OKWrapper.api().rose(HttpParamsUtils.addCommonParams(map)), new HttpCallBack<Rose>() {
            @Override
            public void onError() {
                onRose.onRoseFailed();
            }

            @Override
            public void onSuccess(ResponseResult<Rose> response) {
                if (response != null && response.code == 200 && response.data != null) {
                    onRose.onRoseSuccess(response);
                } else {
                    if (response != null) AppUtils.showToast(response.msg);
                    onRose.onRoseFailed();
                }
            }
        });
    }

    @Override
    public void pay(String id, String payForWhat, String pay_type, String os, String payload, final OnPay onPay) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();

        // The argument names differ from the server keys: id is sent as xid, payForWhat as type,
        // pay_type as payment, os as sys and payload as sense.
        map.put("xid", id);
        map.put("type", payForWhat);
        map.put("payment", pay_type);
        map.put("sys", os);
        map.put("sense", payload);

        OKWrapper.http(OKWrapper.api().pay(HttpParamsUtils.addCommonParams(map)), new HttpCallBack<Pay>() {
            @Override
            public void onError() {
                // A transport error fails without a toast.
                onPay.onPayFailed();
            }

            @Override
            public void onSuccess(ResponseResult<Pay> response) {
                // A code 200 reply with null data is still a failed payment as far as the listener
                // is concerned.
                if (response != null && response.code == 200 && response.data != null) {
                    onPay.onPaySuccess(response);
                } else {
                    if (response != null) AppUtils.showToast(response.msg);
                    onPay.onPayFailed();
                }
            }
        });
    }

}
