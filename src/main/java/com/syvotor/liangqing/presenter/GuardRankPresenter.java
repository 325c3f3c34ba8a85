/*
 * Fetches a guard rank list for one target user id and relays it to IGuardRankView. guardRank
 * passes toUid to GuardRankModelImpl. On success the list-typed result goes to the view unchanged;
 * on failure the view gets the app_network_error text via onFailure.
 */
package com.syvotor.liangqing.presenter;

import android.content.Context;
import android.os.Handler;

import com.syvotor.liangqing.AppUMS;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.GuardRankBean;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.network.mvp.BasePresenter;
import com.syvotor.liangqing.presenter.imodel.IGuardRankModel;
import com.syvotor.liangqing.presenter.imodel.Impl.GuardRankModelImpl;
import com.syvotor.liangqing.presenter.iviews.IGuardRankView;

import java.util.List;

/**
 * MVP
 */
public class GuardRankPresenter extends BasePresenter<IGuardRankView> {

    private Context context;
    private GuardRankModelImpl mModel = new GuardRankModelImpl();
    private Handler handler;

    public GuardRankPresenter(Context context) {
        this.context = context;
        // Needs a thread with a Looper, as the no-argument Handler binds to the current one.
        handler = new Handler();
    }

    public void guardRank(String toUid) {
        mModel.guardRank(toUid, new IGuardRankModel.OnGuardRank() {
            @Override
            public void onGuardRankSuccess(ResponseResult<List<GuardRankBean>> result) {
                mMvpView.guardRankSuccess(result);
            }

            @Override
            public void onGuardRankFailed() {
                // No detail of the failure reaches the view, only the resource text.
                mMvpView.onFailure(AppUMS.getInstance().getContext().getString(R.string.app_network_error));
            }
        });
    }
}
