package com.syvotor.liangqing.presenter.imodel;

import com.syvotor.liangqing.model.Recommend;
import com.syvotor.liangqing.network.ResponseResult;

/**
 * Three list requests that all return Recommend. Each takes only an int type and no page, so one
 * result parser serves all three.
 */
public interface IRecommendModel {
    interface OnFriendList {
        void onFriendListSuccess(ResponseResult<Recommend> result);

        void onFriendListFailed();
    }

    void friendList(int type, OnFriendList onFriendList);
    interface OnFriendVisitor {
        void onFriendVisitorSuccess(ResponseResult<Recommend> result);

        void onFriendVisitorFailed();
    }

    void friendVisitor(int type, OnFriendVisitor onFriendVisitor);
    interface OnRecommend {
        void onRecommendSuccess(ResponseResult<Recommend> result);

        void onRecommendFailed();
    }

    void recommend(int type, OnRecommend onRecommend);
}
