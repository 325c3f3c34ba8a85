/*
 * Requests a token through QiniuTokenModelImpl and hands the QiniuTokenBean result to
 * IQiniuTokenView. qiniuToken takes no arguments. Success forwards the ResponseResult unchanged,
 * so the view checks its code and data. Failure gives onFailure the app_network_error resource
 * text.
 */
package com.syvotor.liangqing.presenter;

import android.content.Context;
import android.os.Handler;

import com.syvotor.liangqing.AppUMS;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.QiniuTokenBean;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.network.mvp.BasePresenter;
import com.syvotor.liangqing.presenter.imodel.IQiniuTokenModel;
import com.syvotor.liangqing.presenter.imodel.Impl.QiniuTokenModelImpl;
import com.syvotor.liangqing.presenter.iviews.IQiniuTokenView;

/**
 * MVP
 */
public class QiniuTokenPresenter extends BasePresenter<IQiniuTokenView> {

    private Context context;
    private QiniuTokenModelImpl mModel = new QiniuTokenModelImpl();
    private Handler handler;

    public QiniuTokenPresenter(Context context) {
        this.context = context;
        // The Handler binds to the constructing thread's Looper, so that thread must have one.
        handler = new Handler();
    }

    public void qiniuToken() {
        mModel.qiniuToken(new IQiniuTokenModel.OnQiniuToken() {
            @Override
            public void onQiniuTokenSuccess(ResponseResult<QiniuTokenBean> result) {
                mMvpView.qiniuTokenSuccess(result);
            }

            @Override
            public void onQiniuTokenFailed() {
                mMvpView.onFailure(AppUMS.getInstance().getContext().getString(R.string.app_network_error));
            }
        });
    }
}
