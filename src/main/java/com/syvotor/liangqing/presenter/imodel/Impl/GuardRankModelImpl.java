/*
 * Requests the guard ranking list for the user given by to_uid and reports the outcome to an
 * OnGuardRank listener. The parameter map goes through HttpParamsUtils.addCommonParams and
 * OKWrapper.http, and the anonymous callback settles each reply with one success or one failure
 * call.
 */
package com.syvotor.liangqing.presenter.imodel.Impl;

import com.syvotor.liangqing.model.GuardRankBean;
import com.syvotor.liangqing.network.HttpCallBack;
import com.syvotor.liangqing.network.OKWrapper;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.presenter.imodel.IGuardRankModel;
import com.syvotor.liangqing.utils.AppUtils;
import com.syvotor.liangqing.utils.HttpParamsUtils;

import java.util.LinkedHashMap;
import java.util.List;

public class GuardRankModelImpl implements IGuardRankModel {

    @Override
    public void guardRank(String to_uid, final OnGuardRank onGuardRank) {

        LinkedHashMap<String, Object> map = new LinkedHashMap<>();

        map.put("to_uid", to_uid);
        OKWrapper.http(OKWrapper.api().GuardRank(HttpParamsUtils.addCommonParams(map)), new HttpCallBack<List<GuardRankBean>>() {
            @Override
            public void onError() {
                // A transport error shows a fixed network-error toast before the listener is told
                // of the failure.
                AppUtils.showToast("网络错误");
                onGuardRank.onGuardRankFailed();
            }

            @Override
            public void onSuccess(ResponseResult<List<GuardRankBean>> response) {
                // Code 200 alone is not enough. A code 200 reply with null data still takes the
                // failure branch, which toasts the server msg.
                if (response != null && response.code == 200 && response.data != null) {
                    onGuardRank.onGuardRankSuccess(response);
                } else {
                    if (response != null) {
                        AppUtils.showToast(response.msg);
                    }
                    onGuardRank.onGuardRankFailed();
                }
            }
        });
    }
}
