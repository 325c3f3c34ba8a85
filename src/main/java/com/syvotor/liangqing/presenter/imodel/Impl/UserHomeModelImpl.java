/*
 * Sends five user requests, to the endpoints UserIndex, SetUserInfo, UserPhotoDelete, VideoAuth
 * and RealnameAuth, and reports each outcome to a listener the caller supplies. Every method
 * follows the same path: build an insertion-ordered parameter map, pass it through
 * HttpParamsUtils.addCommonParams, hand the resulting api() call to OKWrapper.http with an
 * anonymous HttpCallBack, then end each callback branch in one listener call. No fields are kept
 * between calls, so the methods can run in any order and each listener hears only about its own
 * request.
 */
package com.syvotor.liangqing.presenter.imodel.Impl;

import com.syvotor.liangqing.model.MineModal;
import com.syvotor.liangqing.network.HttpCallBack;
import com.syvotor.liangqing.network.OKWrapper;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.presenter.imodel.IUserHomeModel;
import com.syvotor.liangqing.utils.AppUtils;
import com.syvotor.liangqing.utils.HttpParamsUtils;

import java.util.LinkedHashMap;

public class UserHomeModelImpl implements IUserHomeModel {
    @Override
    public void userIndex(final OnUserIndex onUserIndex) {
        // No request-specific keys are added, so the request carries only whatever addCommonParams
        // puts into the empty map.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();

        // The api() call only builds the request; OKWrapper.http pairs it with the callback that
        // turns the reply into a listener call.
        OKWrapper.http(
                OKWrapper.api().UserIndex(
                        HttpParamsUtils.addCommonParams(params)),
                new HttpCallBack<MineModal>() {
                    // On a transport error the failed method runs with no toast, unlike the
                    // server-rejection branch below.
                    @Override
                    public void onError() {
                        onUserIndex.onUserIndexFailed();
                    }

                    @Override
                    public void onSuccess(ResponseResult<MineModal> responseResult) {
                        // Success needs all three checks: a non-null result, a body code of 200
                        // and non-null data; code 200 with data null falls to the else branch and
                        // counts as a failure.
                        if (responseResult != null && responseResult.code == 200 && responseResult.data != null) {
                            onUserIndex.onUserIndexSuccess(responseResult);
                        } else {
                            // The server message is shown only when a result object exists; a null
                            // result fails without any toast.
                            if (responseResult != null) {
                                AppUtils.showToast(responseResult.msg);
                            }
                            onUserIndex.onUserIndexFailed();
                        }

                    }
                });
    }

    @Override
    public void setUserInfo(String imgs, final OnSetUserInfo onSetUserInfo) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // imgs is sent as given under the key "imgs"; no null or empty check is made here.
        params.put("imgs", imgs);

        OKWrapper.http(
                OKWrapper.api().SetUserInfo(
                        HttpParamsUtils.addCommonParams(params)),
                new HttpCallBack<Object>() {
                    @Override
                    public void onError() {
                        onSetUserInfo.onSetUserInfoFailed();
                    }

                    @Override
                    public void onSuccess(ResponseResult<Object> responseResult) {
                        // The 200-plus-data rule holds even though the payload type is Object, so
                        // an update acknowledged with null data is reported as failed.
                        if (responseResult != null && responseResult.code == 200 && responseResult.data != null) {
                            onSetUserInfo.onSetUserInfoSuccess(responseResult);
                        } else {
                            if (responseResult != null) {
                                AppUtils.showToast(responseResult.msg);
                            }
                            onSetUserInfo.onSetUserInfoFailed();
                        }
                    }
                });
    }

    /**
     * Removes one photo by id through the UserPhotoDelete endpoint and reports the result to
     * onDelete.
     */
    @Override
    public void deleteIndex(String id, final OnDelete onDelete) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // The id goes unchanged under the key "id".
        params.put("id",id);
        OKWrapper.http(
                OKWrapper.api().UserPhotoDelete(
                        HttpParamsUtils.addCommonParams(params)),
                new HttpCallBack<Object>() {
                    @Override
                    public void onError() {
                        onDelete.onDeleteFailed();
                    }

                    @Override
                    public void onSuccess(ResponseResult<Object> responseResult) {
                        // Same acceptance rule: code 200 with data present calls onDeleteSuccess,
                        // anything else toasts msg if a result exists and calls onDeleteFailed.
                        if (responseResult != null && responseResult.code == 200 && responseResult.data != null) {
                            onDelete.onDeleteSuccess(responseResult);
                        } else {
                            if (responseResult != null) {
                                AppUtils.showToast(responseResult.msg);
                            }
                            onDelete.onDeleteFailed();
                        }
                    }
                });
    }

    @Override
    public void videoAuth(String pic, final OnVideoAuth onVideoAuth) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // pic is sent unchecked under the key "pic", so the caller must supply a usable value.
        params.put("pic",pic);
        OKWrapper.http(
                OKWrapper.api().VideoAuth(
                        HttpParamsUtils.addCommonParams(params)),
                new HttpCallBack<Object>() {
                    @Override
                    public void onError() {
                        onVideoAuth.onVideoAuthFailed();
                    }

                    @Override
                    public void onSuccess(ResponseResult<Object> responseResult) {
                        if (responseResult != null && responseResult.code == 200 && responseResult.data != null) {
                            onVideoAuth.onVideoAuthSuccess(responseResult);
                        } else {
                            if (responseResult != null) {
                                AppUtils.showToast(responseResult.msg);
                            }
                            onVideoAuth.onVideoAuthFailed();
                        }
                    }
                });
    }

    @Override
    public void realnameAuth(String realname, String idcard, final OnRealnameAuth onRealnameAuth) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // Both fields go into the map in this order, realname then idcard, and the LinkedHashMap
        // keeps that order when it is handed on.
        params.put("realname",realname);
        params.put("idcard",idcard);
        OKWrapper.http(
                OKWrapper.api().RealnameAuth(
                        HttpParamsUtils.addCommonParams(params)),
                new HttpCallBack<Object>() {
                    @Override
                    public void onError() {
                        onRealnameAuth.onRealnameAuthFailed();
                    }

                    @Override
                    public void onSuccess(ResponseResult<Object> responseResult) {
                        // Same acceptance rule as the other calls; otherwise the server msg is
                        // toasted when a result exists and onRealnameAuthFailed runs.
                        if (responseResult != null && responseResult.code == 200 && responseResult.data != null) {
                            onRealnameAuth.onRealnameAuthSuccess(responseResult);
                        } else {
                            if (responseResult != null) {
                                AppUtils.showToast(responseResult.msg);
                            }
                            onRealnameAuth.onRealnameAuthFailed();
                        }
                    }
                });
    }
}
