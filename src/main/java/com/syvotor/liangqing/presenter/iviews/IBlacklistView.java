/*
 * View callbacks for blacklist requests: a membership check returning a List of String, adding and
 * removing entries, and fetching the whole list as a BlacklistBean.
 */
package com.syvotor.liangqing.presenter.iviews;

import com.syvotor.liangqing.model.BlacklistBean;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.network.mvp.MvpView;

import java.util.List;

public interface IBlacklistView extends MvpView {
    void isInBlackSuccess(ResponseResult<List<String>> responseResult);
    void addBlackSuccess(ResponseResult<Object> responseResult);
    void blacklistSuccess(ResponseResult<BlacklistBean> responseResult);
    void removeBlackSuccess(ResponseResult<Object> responseResult);
}
