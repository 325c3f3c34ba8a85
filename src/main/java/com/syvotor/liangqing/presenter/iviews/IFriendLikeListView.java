/*
 * View callback receiving a FriendLikeList result; it is the interface's only method beyond those
 * inherited from MvpView.
 */
package com.syvotor.liangqing.presenter.iviews;

import com.syvotor.liangqing.model.FriendLikeList;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.network.mvp.MvpView;

public interface IFriendLikeListView extends MvpView {
    void friendLikeListViewSuccess(ResponseResult<FriendLikeList> responseResult);
}
