package com.syvotor.liangqing.presenter.imodel;

import com.syvotor.liangqing.model.FriendLikeList;
import com.syvotor.liangqing.network.ResponseResult;

/**
 * A single request returning FriendLikeList. Failure carries no detail.
 */
public interface IFriendLikeListModel {
    interface OnFriendLikeList {
        void onFriendLikeListSuccess(ResponseResult<FriendLikeList> result);

        void onFriendLikeListFailed();
    }
    //didian:对我感兴趣
    void friendLikeList(String didian,int  type,OnFriendLikeList onFriendLikeList);
}
