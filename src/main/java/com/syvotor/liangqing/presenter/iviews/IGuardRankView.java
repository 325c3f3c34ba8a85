/*
 * View callback delivering guard rankings as a List of GuardRankBean wrapped in a ResponseResult.
 */
package com.syvotor.liangqing.presenter.iviews;

import com.syvotor.liangqing.model.GuardRankBean;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.network.mvp.MvpView;

import java.util.List;

public interface IGuardRankView extends MvpView {
    void guardRankSuccess(ResponseResult<List<GuardRankBean>> responseResult);
}
