/*
 * Fetches one page of the reply list and reports a ReplyList result or a failure to an OnReplyList
 * listener. The page number is sent through HttpParamsUtils.addCommonParams and OKWrapper.http.
 */
package com.syvotor.liangqing.presenter.imodel.Impl;

import com.syvotor.liangqing.model.ReplyList;
import com.syvotor.liangqing.network.HttpCallBack;
import com.syvotor.liangqing.network.OKWrapper;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.presenter.imodel.IReplyListModel;
import com.syvotor.liangqing.utils.AppUtils;
import com.syvotor.liangqing.utils.HttpParamsUtils;

import java.util.LinkedHashMap;

public class ReplyListModelImpl implements IReplyListModel {
    @Override
    public void replyList(int page, final OnReplyList onReplyList) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();

        map.put("page", page);
        OKWrapper.http(OKWrapper.api().ReplyList(HttpParamsUtils.addCommonParams(map)), new HttpCallBack<ReplyList>() {
            @Override
            public void onError() {
                // Transport errors reach the listener without any toast.
                onReplyList.onReplyListFailed();
            }

            @Override
            public void onSuccess(ResponseResult<ReplyList> response) {
                // Only code 200 with non-null data counts as success. Otherwise the server msg is
                // toasted when a response exists, and then failure is reported.
                if (response != null && response.code == 200 && response.data != null) {
                    onReplyList.onReplyListSuccess(response);
                } else {
                    if (response != null) {
                        AppUtils.showToast(response.msg);
                    }
                    onReplyList.onReplyListFailed();
                }
            }
        });
    }
}
