/*
 * View callbacks for three user-list requests, recommend, friend visitor and friend list, all
 * sharing the Recommend payload type.
 */
package com.syvotor.liangqing.presenter.iviews;

import com.syvotor.liangqing.model.Recommend;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.network.mvp.MvpView;

public interface IRecommendView extends MvpView {
    void recommendSuccess(ResponseResult<Recommend> responseResult);
    void friendVisitorSuccess(ResponseResult<Recommend> responseResult);
    void friendListSuccess(ResponseResult<Recommend> responseResult);
}
