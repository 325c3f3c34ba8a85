/*
 * Contract for fetching FriendUserDetail by user id and an int type. Unlike IDynamicModel's method
 * of the same name, it takes no page.
 */
package com.syvotor.liangqing.presenter.imodel;

import com.syvotor.liangqing.model.FriendUserDetail;
import com.syvotor.liangqing.network.ResponseResult;

public interface IFriendUserDetailModel {
    interface OnFriendUserDetail {
        void onFriendUserDetailSuccess(ResponseResult<FriendUserDetail> result);

        void onFriendUserDetailFailed();
    }

    void friendUserDetail(String userId,int type, OnFriendUserDetail onFriendUserDetail);
}
