package com.syvotor.liangqing.presenter.imodel;

import com.syvotor.liangqing.model.Recommend;
import com.syvotor.liangqing.network.ResponseResult;

/**
 * Three list requests that all return Recommend. Each takes only an int page, and one result
 * parser serves all three.
 */
public interface IRecommendModel {
    interface OnFriendList {
        void onFriendListSuccess(ResponseResult<Recommend> result);

        void onFriendListFailed();
    }

    void friendList(int page, OnFriendList onFriendList);
    interface OnFriendVisitor {
        void onFriendVisitorSuccess(ResponseResult<Recommend> result);

        void onFriendVisitorFailed();
    }

    void friendVisitor(int page, OnFriendVisitor onFriendVisitor);
    interface OnRecommend {
        void onRecommendSuccess(ResponseResult<Recommend> result);

        void onRecommendFailed();
    }

    void recommend(int page, OnRecommend onRecommend);
}
