/*
 * Fetches one page of a FriendLikeList through OKWrapper and, on success, hands the parsed result
 * to the listener. It keeps no state between calls, and each call builds a fresh map that passes
 * through HttpParamsUtils.addCommonParams before the request is made.
 */
package com.syvotor.liangqing.presenter.imodel.Impl;

import com.syvotor.liangqing.model.FriendLikeList;
import com.syvotor.liangqing.network.HttpCallBack;
import com.syvotor.liangqing.network.OKWrapper;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.presenter.imodel.IFriendLikeListModel;
import com.syvotor.liangqing.utils.AppUtils;
import com.syvotor.liangqing.utils.HttpParamsUtils;

import java.util.LinkedHashMap;

public class FriendLikeListModelImpl implements IFriendLikeListModel {
    @Override
    public void friendLikeList(String id, int page, final OnFriendLikeList onFriendLikeList) {
        // The map is typed, so page is stored as an Integer (2 stays the number 2) rather than in
        // the String form the raw maps use.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("page", page);
        OKWrapper.http(OKWrapper.api().FriendLikeList(HttpParamsUtils.addCommonParams(params)), new HttpCallBack<FriendLikeList>() {
            @Override
            public void onError() {
                // A transport error calls the failure method without a toast, so only a server
                // reply can show one.
                onFriendLikeList.onFriendLikeListFailed();
            }

            @Override
            public void onSuccess(ResponseResult<FriendLikeList> result) {
                // Success needs code 200 and non-null data. Otherwise result.msg, if any, is toasted before
                // onFriendUserDetail-style failure runs for this listener.
                if (result != null && result.code == 200 && result.data != null) {
                    onFriendLikeList.onFriendLikeListSuccess(result);
                } else {
                    if (result != null) {
                        AppUtils.showToast(result.msg);
                    }
                    onFriendLikeList.onFriendLikeListFailed();
                }
            }
        });
    }
}
