/*
 * Callback contracts for the home page's five requests, each with its own success and failure
 * pair. Only userIndex returns typed data, as MineModal; the rest return an untyped result.
 */
package com.syvotor.liangqing.presenter.imodel;

import com.syvotor.liangqing.model.MineModal;
import com.syvotor.liangqing.network.ResponseResult;

public interface IUserHomeModel {
    interface OnUserIndex {
        void onUserIndexSuccess(ResponseResult<MineModal> result);

        void onUserIndexFailed();
    }

    void userIndex(OnUserIndex onUserIndex);
    interface OnSetUserInfo {
        void onSetUserInfoSuccess(ResponseResult<Object> result);

        void onSetUserInfoFailed();
    }

    /**
     * UserHomePresenter passes its userInfo string here as imgs.
     */
    void setUserInfo(String imgs, OnSetUserInfo onSetUserInfo);
    interface OnDelete {
        void onDeleteSuccess(ResponseResult<Object> result);

        void onDeleteFailed();
    }

    /**
     * UserHomePresenter passes its id here as fileId.
     */
    void deleteIndex(String fileId, OnDelete onDelete);
    interface OnVideoAuth {
        void onVideoAuthSuccess(ResponseResult<Object> result);

        void onVideoAuthFailed();
    }

    /**
     * UserHomePresenter passes a video id into pic.
     */
    void videoAuth(String pic, OnVideoAuth onVideoAuth);
    interface OnRealnameAuth {
        void onRealnameAuthSuccess(ResponseResult<Object> result);

        void onRealnameAuthFailed();
    }




    /**
     * UserHomePresenter passes a name as realname and an ID card number as idcard.
     */
    void realnameAuth(String realname, String idcard,OnRealnameAuth onRealnameAuth);

}
