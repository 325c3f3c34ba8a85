package com.syvotor.liangqing.presenter.imodel;

import com.syvotor.liangqing.model.GuardRankBean;
import com.syvotor.liangqing.network.ResponseResult;

import java.util.List;

/**
 * Ranking for one user, returned as a list of GuardRankBean.
 */
public interface IGuardRankModel {
    interface OnGuardRank {
        void onGuardRankSuccess(ResponseResult<List<GuardRankBean>> result);

        void onGuardRankFailed();
    }

    void guardRank(String toUid, OnGuardRank onGuardRank);
}
