/*
 * Loads the user index once per call and relays it to the view. On success the MineModal result
 * goes to userIndexSuccess unchanged. On failure the fixed network-error string from the
 * application context goes to onFailure. It mirrors the userIndex path of the home presenter but
 * uses separate model and view interfaces.
 */
package com.syvotor.liangqing.presenter;

import android.content.Context;
import android.os.Handler;

import com.syvotor.liangqing.AppUMS;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.MineModal;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.network.mvp.BasePresenter;
import com.syvotor.liangqing.presenter.imodel.IUserIndexModel;
import com.syvotor.liangqing.presenter.imodel.Impl.UserIndexModelImpl;
import com.syvotor.liangqing.presenter.iviews.IUserIndexView;

public class UserIndexPresenter extends BasePresenter<IUserIndexView> {
    private UserIndexModelImpl mModel = new UserIndexModelImpl();


    private Context context;
    private Handler handler;

    public UserIndexPresenter(Context context) {
        this.context = context;
        // new Handler() needs a Looper on the constructing thread, so build this presenter on such
        // a thread.
        handler = new Handler();
    }

    public void userIndex() {
        mModel.userIndex(new IUserIndexModel.OnUserIndex() {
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


}
