/*
 * Connects the view to five home-page requests: loading the user index, updating user info,
 * deleting an entry, video auth and real-name auth. Each public method hands its arguments to one
 * shared model along with an anonymous callback. That callback relays the result to the matching
 * view method. Every failure path sends the same network-error string to onFailure. The string is
 * read from the application context rather than the one passed in, since the model reports failure
 * without a cause.
 */
package com.syvotor.liangqing.presenter;

import android.content.Context;
import android.os.Handler;

import com.syvotor.liangqing.AppUMS;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.MineModal;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.network.mvp.BasePresenter;
import com.syvotor.liangqing.presenter.imodel.IUserHomeModel;
import com.syvotor.liangqing.presenter.imodel.Impl.UserHomeModelImpl;
import com.syvotor.liangqing.presenter.iviews.IUserHomeView;

public class UserHomePresenter extends BasePresenter<IUserHomeView> {
    private UserHomeModelImpl mModel = new UserHomeModelImpl();


    private Context context;
    private Handler handler;

    public UserHomePresenter(Context context) {
        this.context = context;
        // The no-argument Handler constructor uses the calling thread's Looper, so this
        // constructor must run on a thread that has one.
        handler = new Handler();
    }

    public void userIndex() {
        mModel.userIndex(new IUserHomeModel.OnUserIndex() {
            @Override
            public void onUserIndexSuccess(ResponseResult<MineModal> result) {
                mMvpView.userIndexSuccess(result);
            }

            @Override
            public void onUserIndexFailed() {
                mMvpView.onFailure(AppUMS.getInstance().getContext().getString(R.string.app_network_error));
            }
        });
    }
    /**
     * The string goes to the model parameter named imgs; the presenter neither parses nor checks
     * it.
     */
    public void setUserInfo(String userInfo) {
        mModel.setUserInfo(userInfo, new IUserHomeModel.OnSetUserInfo() {
            @Override
            public void onSetUserInfoSuccess(ResponseResult<Object> result) {
                mMvpView.setUserInfoSuccess(result);
            }

            @Override
            public void onSetUserInfoFailed() {
                mMvpView.onFailure(AppUMS.getInstance().getContext().getString(R.string.app_network_error));
            }
        });
    }
    /**
     * id is passed on as the model's fileId.
     */
    public void deleteIndex(String id) {
        mModel.deleteIndex(id, new IUserHomeModel.OnDelete() {
            @Override
            public void onDeleteSuccess(ResponseResult<Object> result) {
                mMvpView.deleteSuccess(result);
            }

            @Override
            public void onDeleteFailed() {
                mMvpView.onFailure(AppUMS.getInstance().getContext().getString(R.string.app_network_error));
            }
        });
    }
    /**
     * videoId is passed to the model's pic parameter unchanged.
     */
    public void videoAuth(String videoId) {
        mModel.videoAuth(videoId, new IUserHomeModel.OnVideoAuth() {
            @Override
            public void onVideoAuthSuccess(ResponseResult<Object> result) {
                mMvpView.videoAuthSuccess(result);
            }

            @Override
            public void onVideoAuthFailed() {
                mMvpView.onFailure(AppUMS.getInstance().getContext().getString(R.string.app_network_error));
            }
        });
    }
    /**
     * The argument order must match the model, with the name first and idCard second.
     */
    public void realnameAuth(String name,String idCard) {
        mModel.realnameAuth(name,idCard, new IUserHomeModel.OnRealnameAuth() {
            @Override
            public void onRealnameAuthSuccess(ResponseResult<Object> result) {
                mMvpView.realnameAuthSuccess(result);
            }

            @Override
            public void onRealnameAuthFailed() {
                mMvpView.onFailure(AppUMS.getInstance().getContext().getString(R.string.app_network_error));
            }
        });
    }

}
