/*
 * Drives two requests through RoseModelImpl: rose gets a Rose result, and pay sends five strings
 * and gets a Pay result. Both hand success to IRoseView unchanged and report failure as onFailure
 * with the app_network_error resource text. The two calls share nothing but the model and the
 * view, so they can be made in any order.
 */
package com.syvotor.liangqing.presenter;

import android.content.Context;
import android.os.Handler;

import com.syvotor.liangqing.AppUMS;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.Pay;
import com.syvotor.liangqing.model.Rose;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.network.mvp.BasePresenter;
import com.syvotor.liangqing.presenter.imodel.IRoseModel;
import com.syvotor.liangqing.presenter.imodel.Impl.RoseModelImpl;
import com.syvotor.liangqing.presenter.iviews.IRoseView;

/**
 * MVP
 */
public class RosePresenter extends BasePresenter<IRoseView> {

    private Context context;
    private RoseModelImpl mModel = new RoseModelImpl();
    private Handler handler;

    public RosePresenter(Context context) {
        this.context = context;
        // The no-argument Handler binds to this thread's Looper, so construct on a thread that has
        // one.
        handler = new Handler();
    }

    public void rose() {
        mModel.rose(new IRoseModel.OnRose() {
            @Override
            public void onRoseSuccess(ResponseResult<Rose> result) {
                mMvpView.roseSuccess(result);
            }

            @Override
            public void onRoseFailed() {
                mMvpView.onFailure(AppUMS.getInstance().getContext().getString(R.string.app_network_error));
            }
        });
    }

    /**
     * All five values, including payForWhat and pay_type, are strings forwarded unchanged in this
     * order. Since they share one type, swapping two still compiles. A failed payment reaches the
     * view only as the generic network-error text.
     */
    public void pay(String id, String payForWhat, String pay_type, String os, String payload) {
        mModel.pay(id, payForWhat, pay_type, os, payload, new IRoseModel.OnPay() {
            @Override
            public void onPaySuccess(ResponseResult<Pay> result) {
                // The Pay result goes to the view unchecked; the view reads result.code and
                // result.data itself.
                mMvpView.paySuccess(result);
            }

            @Override
            public void onPayFailed() {
                mMvpView.onFailure(AppUMS.getInstance().getContext().getString(R.string.app_network_error));
            }
        });
    }

}
