/*
 * Sends three phone requests (bind, check and merge), each with the same code and tel fields, and
 * reports each outcome to a listener passed into that call from OKWrapper's callback. The methods
 * share no state. Each builds its own map, passes it through HttpParamsUtils.addCommonParams and
 * hands the resulting call to OKWrapper.http. bindTel forwards whatever result arrives, while
 * checkTel and mergeAccount accept only code 200 with non-null data and toast result.msg on any
 * other reply.
 */
package com.syvotor.liangqing.presenter.imodel.Impl;

import com.syvotor.liangqing.model.UserInfo;
import com.syvotor.liangqing.network.HttpCallBack;
import com.syvotor.liangqing.network.OKWrapper;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.presenter.imodel.IBindModel;
import com.syvotor.liangqing.utils.AppUtils;
import com.syvotor.liangqing.utils.HttpParamsUtils;

import java.util.LinkedHashMap;

public class BindModelImpl implements IBindModel {
    @Override
    public void bindTel(String code, String tel, final OnBind onBind) {
        // LinkedHashMap keeps insertion order, so code sits before tel when the map reaches
        // addCommonParams.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("code", code);
        params.put("tel", tel);
        OKWrapper.http(OKWrapper.api().BindTel(HttpParamsUtils.addCommonParams(params)), new HttpCallBack<Object>() {
            @Override
            public void onError() {
                onBind.onBindFailed();
            }

            @Override
            public void onSuccess(ResponseResult<Object> result) {
                // Nothing is checked here. The listener gets the raw result even when it is null,
                // has a code other than 200 or carries null data, so onBindSuccess has to inspect
                // it itself.
                onBind.onBindSuccess(result);
            }
        });
    }

    @Override
    public void checkTel(String code, String tel, final OnCheckTel onCheckTel) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("code", code);
        params.put("tel", tel);
        OKWrapper.http(OKWrapper.api().CheckTel(HttpParamsUtils.addCommonParams(params)), new HttpCallBack<Object>() {
            @Override
            public void onError() {
                // Only checkTel toasts on a transport failure, and it shows a fixed "network
                // error" text rather than anything from the server.
                AppUtils.showToast("网络错误");
                onCheckTel.onCheckTelFailed();
            }

            @Override
            public void onSuccess(ResponseResult<Object> result) {
                if (result != null && result.code == 200 && result.data != null) {
                    onCheckTel.onCheckTelSuccess(result);
                } else {
                    if (result != null) AppUtils.showToast(result.msg);
                    onCheckTel.onCheckTelFailed();
                }
            }
        });
    }

    @Override
    public void mergeAccount(String code, String tel, final OnMergeAccount onMergeAccount) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("code", code);
        params.put("tel", tel);
        // The callback is typed as UserInfo, so on success result.data is already a parsed
        // UserInfo.
        OKWrapper.http(OKWrapper.api().MergeAccount(HttpParamsUtils.addCommonParams(params)), new HttpCallBack<UserInfo>() {
            @Override
            public void onError() {
                onMergeAccount.onMergeAccountFailed();
            }

            @Override
            public void onSuccess(ResponseResult<UserInfo> result) {
                if (result != null && result.code == 200 && result.data != null) {
                    onMergeAccount.onMergeAccountSuccess(result);
                } else {
                    // A null result gives no toast, only the failure call.
                    if (result != null) AppUtils.showToast(result.msg);
                    onMergeAccount.onMergeAccountFailed();
                }
            }
        });
    }
}
