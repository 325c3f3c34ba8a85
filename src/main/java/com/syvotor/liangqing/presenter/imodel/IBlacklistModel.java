/*
 * Asynchronous contracts for adding, removing, listing and checking blacklist entries. Each
 * reports through its own success and failure callback, and no failure carries detail.
 */
package com.syvotor.liangqing.presenter.imodel;

import com.syvotor.liangqing.model.BlacklistBean;
import com.syvotor.liangqing.network.ResponseResult;

import java.util.List;

public interface IBlacklistModel {

    interface OnAddBlack{
        void onAddBlackSuccess(ResponseResult<Object> result);
        void onAddBlackFailed();
    }
    void addBlack(String id,OnAddBlack onAddBlack);
    interface OnRemoveBlack{
        void onRemoveBlackSuccess(ResponseResult<Object> result);
        void onRemoveBlackFailed();
    }
    void removeBlack(String id,OnRemoveBlack onRemoveBlack);
    interface OnBlacklist{
        void onBlacklistSuccess(ResponseResult<BlacklistBean> result);
        void onBlacklistFailed();
    }
    /**
     * Keyed by an int page, unlike the other three, which take a string id.
     */
    void blacklist(int page,OnBlacklist onBlacklist);

    interface OnIsInBlack{
        void onIsInBlackSuccess(ResponseResult<List<String>> result);
        void onIsInBlackFailed();
    }
    /**
     * Success carries a list of strings for the given uid.
     */
    void isInBlack(String uid,OnIsInBlack onIsInBlack);
}
