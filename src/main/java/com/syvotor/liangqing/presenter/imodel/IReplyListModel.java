package com.syvotor.liangqing.presenter.imodel;

import com.syvotor.liangqing.model.ReplyList;
import com.syvotor.liangqing.network.ResponseResult;

/**
 * One request keyed by an int page, returning ReplyList. Failure has no detail.
 */
public interface IReplyListModel {
    interface OnReplyList {
        void onReplyListSuccess(ResponseResult<ReplyList> result);

        void onReplyListFailed();
    }

    void replyList(int page, OnReplyList onReplyList);
}
