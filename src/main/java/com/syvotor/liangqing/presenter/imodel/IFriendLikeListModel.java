/*
 * Contract for one paged request keyed by a user id, returning FriendLikeList on success and
 * nothing on failure.
 */
package com.syvotor.liangqing.presenter.imodel;

import com.syvotor.liangqing.model.FriendLikeList;
import com.syvotor.liangqing.network.ResponseResult;

public interface IFriendLikeListModel {
    interface OnFriendLikeList {
        void onFriendLikeListSuccess(ResponseResult<FriendLikeList> result);

        void onFriendLikeListFailed();
    }
    void friendLikeList(String uid,int  page,OnFriendLikeList onFriendLikeList);
}
