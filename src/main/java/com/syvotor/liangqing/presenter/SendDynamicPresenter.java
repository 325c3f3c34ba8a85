/*
 * Creates a dynamic entry through SendDynamicModelImpl and loads a list of DynamicTopic, reporting
 * each to ISendDynamicView. dynamicCreate passes its five arguments unchanged, with topic_id as an
 * int; topic takes none. Both send success results unchecked and report failure as onFailure with
 * the app_network_error text, so the view cannot tell from onFailure which request failed.
 */
package com.syvotor.liangqing.presenter;

import android.content.Context;
import android.os.Handler;

import com.syvotor.liangqing.AppUMS;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.DynamicTopic;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.network.mvp.BasePresenter;
import com.syvotor.liangqing.presenter.imodel.ISendDynamicModel;
import com.syvotor.liangqing.presenter.imodel.Impl.SendDynamicModelImpl;
import com.syvotor.liangqing.presenter.iviews.ISendDynamicView;

import java.util.List;

/**
 * MVP
 */
public class SendDynamicPresenter extends BasePresenter<ISendDynamicView> {

    private Context context;
    private SendDynamicModelImpl mModel = new SendDynamicModelImpl();
    private Handler handler;

    public SendDynamicPresenter(Context context) {
        this.context = context;
        // The no-argument Handler binds to the constructing thread's Looper, which must exist.
        handler = new Handler();
    }

    /**
     * type, description, file and address are all strings forwarded unchanged, so a swapped
     * argument still compiles and goes unnoticed here. Building and validating the file string is
     * the caller's job.
     */
    public void dynamicCreate(String type, String description, String file, int topic_id,String address) {
        // topic_id is not checked against the list from topic(), so any int, including 0 or a
        // negative value, is sent as given.
        mModel.dynamicCreate(type, description, file, topic_id,address, new ISendDynamicModel.OnDynamicCreate() {
            @Override
            public void onDynamicCreateSuccess(ResponseResult<Object> result) {
                mMvpView.dynamicCreateSuccess(result);
            }

            @Override
            public void onDynamicCreateFailed() {
                mMvpView.onFailure(AppUMS.getInstance().getContext().getString(R.string.app_network_error));
            }
        });
    }

    public void topic() {
        mModel.topic(new ISendDynamicModel.OnTopic() {
            @Override
            public void onTopicSuccess(ResponseResult<List<DynamicTopic>> result) {
                mMvpView.topicSuccess(result);
            }

            @Override
            public void onTopicFailed() {
                mMvpView.onFailure(AppUMS.getInstance().getContext().getString(R.string.app_network_error));
            }
        });
    }
}
