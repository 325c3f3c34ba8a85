/*
 * View callback whose payload is a List of Integer values from the live-user filter request.
 */
package com.syvotor.liangqing.presenter.iviews;

import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.network.mvp.MvpView;

import java.util.List;

public interface IMessageView extends MvpView {
    void filterOnLiveUserViewSuccess(ResponseResult<List<Integer>> responseResult);
}
