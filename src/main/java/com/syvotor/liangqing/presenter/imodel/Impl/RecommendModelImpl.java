/*
 * Loads three paged lists that all use the Recommend result type: recommend, friendList and
 * friendVisitor. Each method puts the page number into a fresh map and sends it through
 * HttpParamsUtils.addCommonParams and OKWrapper.http to its own endpoint. Each reply then ends in
 * one success or one failure call on that method's own listener. No state is kept between calls,
 * so the three methods can be called in any order.
 */
package com.syvotor.liangqing.presenter.imodel.Impl;

import com.syvotor.liangqing.model.Recommend;
import com.syvotor.liangqing.network.HttpCallBack;
import com.syvotor.liangqing.network.OKWrapper;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.presenter.imodel.IRecommendModel;
import com.syvotor.liangqing.utils.AppUtils;
import com.syvotor.liangqing.utils.HttpParamsUtils;

import java.util.LinkedHashMap;

public class RecommendModelImpl implements IRecommendModel {
    @Override
    public void recommend(int page, final OnRecommend onRecommend) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();

        // The page is stored as an Integer, not as text. UserFocusModelImpl instead sends its page
        // as a string.
        map.put("page", page);
        OKWrapper.http(OKWrapper.api().Recommend(HttpParamsUtils.addCommonParams(map)), new HttpCallBack<Recommend>() {
            @Override
            public void onError() {
                onRecommend.onRecommendFailed();
            }

            @Override
            public void onSuccess(ResponseResult<Recommend> response) {
                // Success needs a non-null response, code 200 and non-null data. For example, code
                // 200 with null data toasts the server msg and reports failure.
                if (response != null && response.code == 200 && response.data != null) {
                    onRecommend.onRecommendSuccess(response);
                } else {
                    if (response != null) AppUtils.showToast(response.msg);
                    onRecommend.onRecommendFailed();
                }
            }
        });
    }

    @Override
    public void friendList(int page, final OnFriendList onFriendList) {

        LinkedHashMap<String, Object> map = new LinkedHashMap<>();

        // The request has the same shape as recommend; only the endpoint and the listener differ.
        map.put("page", page);

        OKWrapper.http(OKWrapper.api().FriendList(HttpParamsUtils.addCommonParams(map)), new HttpCallBack<Recommend>() {
            @Override
            public void onError() {
                onFriendList.onFriendListFailed();
            }

            @Override
            public void onSuccess(ResponseResult<Recommend> response) {
                if (response != null && response.code == 200 && response.data != null) {
                    onFriendList.onFriendListSuccess(response);
                } else {
                    if (response != null) AppUtils.showToast(response.msg);
                    onFriendList.onFriendListFailed();
                }
            }
        });
    }

    @Override
    public void friendVisitor(int page, final OnFriendVisitor onFriendVisitor) {

        LinkedHashMap<String, Object> map = new LinkedHashMap<>();

        map.put("page", page);

        // The visitor list reuses the Recommend bean, so a change to that class affects all three
        // methods here.
        OKWrapper.http(OKWrapper.api().FriendVisitor(HttpParamsUtils.addCommonParams(map)), new HttpCallBack<Recommend>() {
            @Override
            public void onError() {
                onFriendVisitor.onFriendVisitorFailed();
            }

            @Override
            public void onSuccess(ResponseResult<Recommend> response) {
                if (response != null && response.code == 200 && response.data != null) {
                    onFriendVisitor.onFriendVisitorSuccess(response);
                } else {
                    if (response != null) AppUtils.showToast(response.msg);
                    onFriendVisitor.onFriendVisitorFailed();
                }
            }
        });
    }


}
