/*
 * Looks up a user by the given id, sent under the lid key, and reports a SearchBean result or a
 * failure to an OnSearch listener.
 */
package com.syvotor.liangqing.presenter.imodel.Impl;

import com.syvotor.liangqing.model.SearchBean;
import com.syvotor.liangqing.network.HttpCallBack;
import com.syvotor.liangqing.network.OKWrapper;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.presenter.imodel.IUserSearchModel;
import com.syvotor.liangqing.utils.HttpParamsUtils;

import java.util.LinkedHashMap;

public class SearchModelImpl implements IUserSearchModel {

    @Override
    public void search(String id, final OnSearch onSearch) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();

        map.put("lid", id);
        OKWrapper.http(OKWrapper.api().Search(HttpParamsUtils.addCommonParams(map)), new HttpCallBack<SearchBean>() {
            @Override
            public void onError() {
                onSearch.onSearchFailed();
            }

            @Override
            public void onSuccess(ResponseResult<SearchBean> response) {
                // A non-null response with code 200 and non-null data is the only case that counts
                // as success.
                if (response != null && response.code == 200 && response.data != null) {
                    onSearch.onSearchSuccess(response);
                } else {
                    // No toast is shown on this path, so the server msg of a failed reply is not
                    // shown; the listener gets only the failure call.
                    onSearch.onSearchFailed();
                }
            }
        });
    }


}
