/*
 * View callback receiving a ReplyList result; it is this interface's single addition to MvpView.
 */
package com.syvotor.liangqing.presenter.iviews;

import com.syvotor.liangqing.model.ReplyList;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.network.mvp.MvpView;

public interface IReplyListView extends MvpView {
    void replyListViewSuccess(ResponseResult<ReplyList> responseResult);
}
