/*
 * One request keyed by a mobile number string, whose success carries an untyped result.
 */
package com.syvotor.liangqing.presenter.imodel;

import com.syvotor.liangqing.network.ResponseResult;

public interface ITelMsgModel {
    interface OnTelMsg {
        void onTelMsgSuccess(ResponseResult<Object> result);

        void onTelMsgFailed();
    }

    void telMsg(String mobile, OnTelMsg onTelMsg);
}
