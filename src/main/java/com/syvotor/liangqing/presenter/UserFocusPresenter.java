/*
 * Fetches one page of the user's focus list through the model and forwards the outcome to the
 * attached view. A success result goes to userFocusSuccess unchanged. Any failure becomes the
 * app-wide network-error string passed to onFailure, because the model's failure callback carries
 * no detail.
 */
package com.syvotor.liangqing.presenter;

import android.content.Context;
import android.os.Handler;

import com.syvotor.liangqing.AppUMS;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.UserFocus;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.network.mvp.BasePresenter;
import com.syvotor.liangqing.presenter.imodel.IUserFocusModel;
import com.syvotor.liangqing.presenter.imodel.Impl.UserFocusModelImpl;
import com.syvotor.liangqing.presenter.iviews.IUserFocusView;

public class UserFocusPresenter extends BasePresenter<IUserFocusView> {
    private UserFocusModelImpl mModel = new UserFocusModelImpl();


    private Context context;
    private Handler handler;

    public UserFocusPresenter(Context context) {
        this.context = context;
        // new Handler() binds to the Looper of the thread running the constructor, so the
        // presenter must be built on a thread that has one, such as the main thread.
        handler = new Handler();
    }

    public void userFocus(int page) {
        mModel.userFocus(page, new IUserFocusModel.OnUserFocus() {
            @Override
            public void onUserFocusSuccess(ResponseResult<UserFocus> result) {
                mMvpView.userFocusSuccess(result);
            }

            @Override
            public void onUserFocusFailed() {
                mMvpView.onFailure(AppUMS.getInstance().getContext().getString(R.string.app_network_error));
            }
        });
    }
}
