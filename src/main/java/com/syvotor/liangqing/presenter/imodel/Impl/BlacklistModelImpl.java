/*
 * Issues four blacklist requests through OKWrapper. Each method builds its own ordered parameter
 * map, passes it through HttpParamsUtils.addCommonParams and wraps the listener in an HttpCallBack
 * typed to the expected payload. No fields are kept, so calls are independent and may overlap, and
 * results arrive only through the listener, never as a return value.
 */
package com.syvotor.liangqing.presenter.imodel.Impl;

import com.syvotor.liangqing.model.BlacklistBean;
import com.syvotor.liangqing.network.HttpCallBack;
import com.syvotor.liangqing.network.OKWrapper;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.presenter.imodel.IBlacklistModel;
import com.syvotor.liangqing.utils.AppUtils;
import com.syvotor.liangqing.utils.HttpParamsUtils;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Blacklist list, add, remove and membership requests. Success needs code 200 and non-null data.
 * Anything else toasts result.msg when there is a result and then calls the listener's failure method, which gets no
 * reason.
 */
public class BlacklistModelImpl implements IBlacklistModel {
    @Override
    public void blacklist(int page, final OnBlacklist onBlacklist) {
        // This is a raw map, so page is stored as a String (page 3 becomes "3"), while the other
        // methods here use a typed map.
        LinkedHashMap params = new LinkedHashMap<>();
        params.put("page", page + "");
        // The payload type is BlacklistBean, so onBlacklistSuccess receives a result whose data is
        // already parsed into that bean.
        OKWrapper.http(OKWrapper.api().Blacklist(HttpParamsUtils.addCommonParams(params)), new HttpCallBack<BlacklistBean>() {
            @Override
            public void onError() {
                // A transport failure skips the toast that a server rejection gets, so the user
                // sees nothing unless the listener reacts.
                onBlacklist.onBlacklistFailed();
            }

            @Override
            public void onSuccess(ResponseResult<BlacklistBean> result) {
                if (result != null && result.code == 200 && result.data != null) {
                    onBlacklist.onBlacklistSuccess(result);
                } else {
                    if (result != null) AppUtils.showToast(result.msg);
                    onBlacklist.onBlacklistFailed();
                }
            }
        });
    }

    @Override
    public void addBlack(String toUid, final OnAddBlack onAddBlack) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // to_uid is put into the map exactly as given, including a null toUid.
        params.put("to_uid", toUid);
        OKWrapper.http(OKWrapper.api().AddBlack(HttpParamsUtils.addCommonParams(params)), new HttpCallBack<Object>() {
            @Override
            public void onError() {
                onAddBlack.onAddBlackFailed();
            }

            @Override
            public void onSuccess(ResponseResult<Object> result) {
                // For add and remove the payload is Object, yet the non-null data check still
                // applies, so a 200 reply without data counts as a failure.
                if (result != null && result.code == 200 && result.data != null) {
                    onAddBlack.onAddBlackSuccess(result);
                } else {
                    if (result != null) AppUtils.showToast(result.msg);
                    onAddBlack.onAddBlackFailed();
                }
            }
        });
    }

    @Override
    public void removeBlack(String toUid, final OnRemoveBlack onRemoveBlack) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("to_uid", toUid);
        OKWrapper.http(OKWrapper.api().RemoveBlack(HttpParamsUtils.addCommonParams(params)), new HttpCallBack<Object>() {
            @Override
            public void onError() {
                onRemoveBlack.onRemoveBlackFailed();
            }

            @Override
            public void onSuccess(ResponseResult<Object> result) {
                if (result != null && result.code == 200 && result.data != null) {
                    onRemoveBlack.onRemoveBlackSuccess(result);
                } else {
                    if (result != null) AppUtils.showToast(result.msg);
                    onRemoveBlack.onRemoveBlackFailed();
                }
            }
        });
    }

    @Override
    public void isInBlack(String ids, final OnIsInBlack onIsInBlack) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // ids goes out as one string in a single field; this method neither splits nor joins it.
        params.put("ids", ids);
        // The reply is parsed as List<String>. An empty list still counts as success, because only
        // null data fails.
        OKWrapper.http(OKWrapper.api().IsInBlack(HttpParamsUtils.addCommonParams(params)), new HttpCallBack<List<String>>() {
            @Override
            public void onError() {
                onIsInBlack.onIsInBlackFailed();
            }

            @Override
            public void onSuccess(ResponseResult<List<String>> result) {
                if (result != null && result.code == 200 && result.data != null) {
                    onIsInBlack.onIsInBlackSuccess(result);
                } else {
                    if (result != null) AppUtils.showToast(result.msg);
                    onIsInBlack.onIsInBlackFailed();
                }
            }
        });
    }
}
