/*
 * Loads one page of the UserFocus list and reports the result or a failure to an OnUserFocus
 * listener, toasting the server msg on a failed response.
 */
package com.syvotor.liangqing.presenter.imodel.Impl;

import com.syvotor.liangqing.model.UserFocus;
import com.syvotor.liangqing.network.HttpCallBack;
import com.syvotor.liangqing.network.OKWrapper;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.presenter.imodel.IUserFocusModel;
import com.syvotor.liangqing.utils.AppUtils;
import com.syvotor.liangqing.utils.HttpParamsUtils;

import java.util.LinkedHashMap;

public class UserFocusModelImpl implements IUserFocusModel {
    @Override
    public void userFocus(int page, final OnUserFocus onUserFocus) {

        // The map is a raw type, so it takes the String page value without any generic type
        // checks.
        LinkedHashMap map = new LinkedHashMap();

        // Concatenation sends the page as text, so page 3 becomes "3". The other paged models in
        // this package put the Integer itself.
        map.put("page", page + "");

        OKWrapper.http(OKWrapper.api().UserFocus(HttpParamsUtils.addCommonParams(map)), new HttpCallBack<UserFocus>() {
            @Override
            public void onError() {
                onUserFocus.onUserFocusFailed();
            }

            @Override
            public void onSuccess(ResponseResult<UserFocus> response) {
                if (response != null && response.code == 200 && response.data != null) {
                    onUserFocus.onUserFocusSuccess(response);
                } else {
                    if (response != null) {
                        AppUtils.showToast(response.msg);
                    }
                    onUserFocus.onUserFocusFailed();
                }
            }
        });
    }


}
