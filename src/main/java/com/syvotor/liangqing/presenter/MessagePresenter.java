/*
 * Sends a string of ids to MessageModelImpl's filterOnLiveUser and relays the List<Integer> reply
 * to IMessageView. The ids are logged first, and empty or null input ends the call with no view
 * callback at all. Failure reports the app_network_error text.
 */
package com.syvotor.liangqing.presenter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.syvotor.liangqing.AppUMS;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.network.mvp.BasePresenter;
import com.syvotor.liangqing.presenter.imodel.IMessageModel;
import com.syvotor.liangqing.presenter.imodel.Impl.MessageModelImpl;
import com.syvotor.liangqing.presenter.iviews.IMessageView;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * MVP
 */
public class MessagePresenter extends BasePresenter<IMessageView> {

    private Context context;
    private MessageModelImpl mModel = new MessageModelImpl();
    private Handler handler;

    public MessagePresenter(Context context) {
        this.context = context;
        handler = new Handler();
    }

    public void filterOnLiveUser(String ids) {
        // Logging runs before the empty check, so empty input is logged too, and null shows as
        // "null" through string concatenation.
        Logger.w("过滤直播列表 ids:" + ids);
        // TextUtils.isEmpty is true for null and for a zero-length string; returning here means
        // the view gets neither success nor onFailure, so a caller waiting on a reply has to allow
        // for that.
        if (TextUtils.isEmpty(ids)) {
            return;
        }
        mModel.filterOnLiveUser(ids, new IMessageModel.OnFilterOnLiveUser() {
            @Override
            public void onFilterOnLiveUserSuccess(ResponseResult<List<Integer>> result) {
                mMvpView.filterOnLiveUserViewSuccess(result);
            }

            @Override
            public void onFilterOnLiveUserFailed() {
                mMvpView.onFailure(AppUMS.getInstance().getContext().getString(R.string.app_network_error));
            }
        });
    }
}
