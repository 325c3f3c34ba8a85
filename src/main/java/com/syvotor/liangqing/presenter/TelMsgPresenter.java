/*
 * Sends a phone-number string to TelMsgImpl and reports the reply to ITelMsgView. The tel string
 * is forwarded unchanged, with no empty or format check here. The Object-typed success result goes
 * to telMsgSuccess as is, and failure gives onFailure the app_network_error text.
 */
package com.syvotor.liangqing.presenter;

import android.content.Context;
import android.os.Handler;

import com.syvotor.liangqing.AppUMS;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.network.mvp.BasePresenter;
import com.syvotor.liangqing.presenter.imodel.ITelMsgModel;
import com.syvotor.liangqing.presenter.imodel.Impl.TelMsgImpl;
import com.syvotor.liangqing.presenter.iviews.ITelMsgView;

public class TelMsgPresenter extends BasePresenter<ITelMsgView> {

    private Context context;
    private TelMsgImpl mModel = new TelMsgImpl();
    private Handler handler;

    public TelMsgPresenter(Context context) {
        this.context = context;
        // Construct on a thread with a Looper, which the no-argument Handler binds to.
        handler = new Handler();
    }

    public void telMsg(String tel) {
        mModel.telMsg(tel, new ITelMsgModel.OnTelMsg() {
            @Override
            public void onTelMsgSuccess(ResponseResult<Object> result) {
                mMvpView.telMsgSuccess(result);
            }

            @Override
            public void onTelMsgFailed() {
                mMvpView.onFailure(AppUMS.getInstance().getContext().getString(R.string.app_network_error));

            }
        });
    }
}
