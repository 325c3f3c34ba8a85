package com.syvotor.liangqing.presenter.imodel;

import com.syvotor.liangqing.model.UserInfo;
import com.syvotor.liangqing.network.ResponseResult;

/**
 * Phone binding requests. Each operation reports either a ResponseResult or a failure with no
 * detail.
 */
public interface IBindModel {
    interface OnBind{
        void onBindSuccess(ResponseResult<Object> result);
        void onBindFailed();
    }
    void bindTel(String mobile, String sms_code,OnBind onBind);
    interface OnCheckTel{
        void onCheckTelSuccess(ResponseResult<Object> result);
        void onCheckTelFailed();
    }
    /**
     * Takes the same mobile and sms_code pair as bindTel but reports through its own callback.
     */
    void checkTel(String mobile, String sms_code,OnCheckTel onCheckTel);
    interface OnMergeAccount{
        void onMergeAccountSuccess(ResponseResult<UserInfo> result);
        void onMergeAccountFailed();
    }
    /**
     * The only operation here whose success carries a typed payload, a UserInfo.
     */
    void mergeAccount(String old_pwd, String new_pwd,OnMergeAccount onMergeAccount);
}
