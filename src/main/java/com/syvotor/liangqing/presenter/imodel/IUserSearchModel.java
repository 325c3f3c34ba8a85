/*
 * One search request keyed by a string, returning SearchBean on success and a failure with no
 * detail.
 */
package com.syvotor.liangqing.presenter.imodel;

import com.syvotor.liangqing.model.SearchBean;
import com.syvotor.liangqing.network.ResponseResult;

public interface IUserSearchModel {
    interface OnSearch {
        void onSearchSuccess(ResponseResult<SearchBean> result);

        void onSearchFailed();
    }

    void search(String searchKey, OnSearch onSearch);
}
