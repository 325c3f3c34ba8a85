/*
 * Callback contracts for three phone-number operations that each take a code and a tel. Binding
 * and checking return an untyped result, while merging accounts returns UserInfo.
 */
package com.syvotor.liangqing.presenter.imodel;

import com.syvotor.liangqing.model.UserInfo;
import com.syvotor.liangqing.network.ResponseResult;

public interface IBindModel {
    interface OnBind{
        void onBindSuccess(ResponseResult<Object> result);
        void onBindFailed();
    }
    void bindTel(String code, String tel,OnBind onBind);
    interface OnCheckTel{
        void onCheckTelSuccess(ResponseResult<Object> result);
        void onCheckTelFailed();
    }
    /**
     * Takes the same code and tel pair as bindTel but reports through its own callback.
     */
    void checkTel(String code, String tel,OnCheckTel onCheckTel);
    interface OnMergeAccount{
        void onMergeAccountSuccess(ResponseResult<UserInfo> result);
        void onMergeAccountFailed();
    }
    /**
     * Unlike bindTel and checkTel, success here carries a typed UserInfo.
     */
    void mergeAccount(String code, String tel,OnMergeAccount onMergeAccount);
}
