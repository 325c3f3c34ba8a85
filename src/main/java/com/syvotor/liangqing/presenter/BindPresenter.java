/*
 * Presenter for phone-number binding. Each public method starts the matching BindModelImpl request
 * and passes an anonymous listener. On success the listener hands the ResponseResult unchanged to
 * the attached IBindView. On failure it sends the app's generic network-error string through
 * onFailure. The callbacks use mMvpView, inherited from BasePresenter, without a null check.
 */
package com.syvotor.liangqing.presenter;

import android.content.Context;
import android.os.Handler;

import com.syvotor.liangqing.AppUMS;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.UserInfo;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.network.mvp.BasePresenter;
import com.syvotor.liangqing.presenter.imodel.IBindModel;
import com.syvotor.liangqing.presenter.imodel.Impl.BindModelImpl;
import com.syvotor.liangqing.presenter.iviews.IBindView;

public class BindPresenter extends BasePresenter<IBindView> {
    private BindModelImpl mModel;
    private Context context;
    private Handler handler;

    /**
     * new Handler() binds to the calling thread's Looper, so the presenter must be built on a
     * thread that has one, such as the main thread.
     */
    public BindPresenter(Context context) {
        mModel = new BindModelImpl();
        this.context = context;
        handler = new Handler();
    }

    public void bindTel(String code, String tel){
        mModel.bindTel(code, tel, new IBindModel.OnBind() {
            @Override
            public void onBindSuccess(ResponseResult<Object> responseResult) {
                mMvpView.bindTelSuccess(responseResult);
            }

            @Override
            public void onBindFailed() {
                // The message comes from AppUMS's context, not the constructor's, and is the same
                // text for every failure in this class.
                mMvpView.onFailure(AppUMS.getInstance().getContext().getString(R.string.app_network_error));
            }
        });
    }

    /**
     * Same pass-through pattern as bindTel, with the code and tel forwarded unchanged.
     */
    public void checkTel(String code, String tel){
        // Success goes to checkTelSuccess, a different view callback from bindTel's.
        mModel.checkTel(code, tel, new IBindModel.OnCheckTel() {
            @Override
            public void onCheckTelSuccess(ResponseResult<Object> responseResult) {
                mMvpView.checkTelSuccess(responseResult);
            }

            @Override
            public void onCheckTelFailed() {
                mMvpView.onFailure(AppUMS.getInstance().getContext().getString(R.string.app_network_error));
            }
        });
    }

    /**
     * This is the only request here whose success payload is a UserInfo, not an untyped Object.
     */
    public void mergeAccount(String code, String tel){
        mModel.mergeAccount(code, tel, new IBindModel.OnMergeAccount() {
            @Override
            public void onMergeAccountSuccess(ResponseResult<UserInfo> userData) {
                mMvpView.mergeAccountSuccess(userData);
            }

            @Override
            public void onMergeAccountFailed() {
                mMvpView.onFailure(AppUMS.getInstance().getContext().getString(R.string.app_network_error));
            }
        });
    }
}
