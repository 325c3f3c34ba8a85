/*
 * One request that takes user ids in a single string and returns a list of integers on success.
 */
package com.syvotor.liangqing.presenter.imodel;

import com.syvotor.liangqing.network.ResponseResult;

import java.util.List;

public interface IMessageModel {
    interface OnFilterOnLiveUser {
        void onFilterOnLiveUserSuccess(ResponseResult<List<Integer>> result);

        void onFilterOnLiveUserFailed();
    }

    void filterOnLiveUser(String user_ids, OnFilterOnLiveUser onFilterOnLiveUser);
}
