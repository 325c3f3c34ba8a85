/*
 * Loads three paged lists (recommend, friendList and friendVisitor), each through
 * RecommendModelImpl and each typed as Recommend. Every method passes its page number unchanged
 * and routes success to its own view method. All three failures meet in the single onFailure with
 * the same resource text, so the view cannot tell from that call which list failed.
 */
package com.syvotor.liangqing.presenter;

import android.content.Context;
import android.os.Handler;

import com.syvotor.liangqing.AppUMS;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.Recommend;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.network.mvp.BasePresenter;
import com.syvotor.liangqing.presenter.imodel.IRecommendModel;
import com.syvotor.liangqing.presenter.imodel.Impl.RecommendModelImpl;
import com.syvotor.liangqing.presenter.iviews.IRecommendView;

/**
 * MVP
 */
public class RecommendPresenter extends BasePresenter<IRecommendView> {

    private Context context;
    private RecommendModelImpl mModel = new RecommendModelImpl();
    private Handler handler;

    public RecommendPresenter(Context context) {
        this.context = context;
        // Construct on a thread with a Looper; the no-argument Handler binds to it.
        handler = new Handler();
    }

    public void recommend(int page) {

        // page goes to the model as given, and no lower bound is checked here, so a 0 or negative
        // page is sent unchanged.
        mModel.recommend(page, new IRecommendModel.OnRecommend() {
            @Override
            public void onRecommendSuccess(ResponseResult<Recommend> result) {
                mMvpView.recommendSuccess(result);
            }

            @Override
            public void onRecommendFailed() {
                mMvpView.onFailure(AppUMS.getInstance().getContext().getString(R.string.app_network_error));
            }
        });
    }

    public void friendList(int page) {
        // Calls are not tracked, so if two loads overlap, their replies reach the view in whatever
        // order the model returns them.
        mModel.friendList(page, new IRecommendModel.OnFriendList() {
            @Override
            public void onFriendListSuccess(ResponseResult<Recommend> result) {
                mMvpView.friendListSuccess(result);
            }

            @Override
            public void onFriendListFailed() {
                mMvpView.onFailure(AppUMS.getInstance().getContext().getString(R.string.app_network_error));
            }
        });
    }

    public void friendVisitor(int page) {
        mModel.friendVisitor(page, new IRecommendModel.OnFriendVisitor() {
            @Override
            public void onFriendVisitorSuccess(ResponseResult<Recommend> result) {
                mMvpView.friendVisitorSuccess(result);
            }

            @Override
            public void onFriendVisitorFailed() {
                mMvpView.onFailure(AppUMS.getInstance().getContext().getString(R.string.app_network_error));
            }
        });
    }
}
