/*
 * View callback that receives a FriendUserDetail result; it adds one success method to MvpView and
 * no failure method.
 */
package com.syvotor.liangqing.presenter.iviews;

import com.syvotor.liangqing.model.FriendUserDetail;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.network.mvp.MvpView;

public interface IFriendUserDetailView extends MvpView {
    void friendUserDetailSuccess(ResponseResult<FriendUserDetail> responseResult);
}
