/*
 * View callback that receives search results as a SearchBean wrapped in ResponseResult.
 */
package com.syvotor.liangqing.presenter.iviews;

import com.syvotor.liangqing.model.SearchBean;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.network.mvp.MvpView;

public interface ISearchView extends MvpView {
    void searchSuccess(ResponseResult<SearchBean> responseResult);
}
