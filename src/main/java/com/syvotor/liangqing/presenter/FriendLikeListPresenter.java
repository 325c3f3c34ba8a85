/*
 * Presenter for one paged request that lists the likes of the user given by uid, through
 * FriendLikeListModelImpl. On success the ResponseResult goes unchanged to the view's
 * friendLikeListViewSuccess, whose name differs from the model's onFriendLikeListSuccess. On
 * failure the view gets the generic network-error string.
 */
package com.syvotor.liangqing.presenter;

import android.content.Context;
import android.os.Handler;

import com.syvotor.liangqing.AppUMS;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.FriendLikeList;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.network.mvp.BasePresenter;
import com.syvotor.liangqing.presenter.imodel.IFriendLikeListModel;
import com.syvotor.liangqing.presenter.imodel.Impl.FriendLikeListModelImpl;
import com.syvotor.liangqing.presenter.iviews.IFriendLikeListView;

public class FriendLikeListPresenter extends BasePresenter<IFriendLikeListView> {
    private FriendLikeListModelImpl mModel;
    private Context context;
    private Handler handler;

    /**
     * new Handler() requires a Looper on the constructing thread.
     */
    public FriendLikeListPresenter(Context context) {
        this.mModel = new FriendLikeListModelImpl();
        this.context = context;
        handler = new Handler();
    }

    /**
     * uid and page reach the model unchanged.
     */
    public void friendLikeList(String uid, int page) {
        mModel.friendLikeList(uid, page, new IFriendLikeListModel.OnFriendLikeList() {
            @Override
            public void onFriendLikeListSuccess(ResponseResult<FriendLikeList> responseResult) {
                mMvpView.friendLikeListViewSuccess(responseResult);
            }

            @Override
            public void onFriendLikeListFailed() {
                mMvpView.onFailure(AppUMS.getInstance().getContext().getString(R.string.app_network_error));
            }
        });
    }
}
