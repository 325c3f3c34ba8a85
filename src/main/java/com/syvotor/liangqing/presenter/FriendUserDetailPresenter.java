/*
 * Presenter for one request that loads a user's profile by uid through FriendUserDetailModelImpl.
 * On success the FriendUserDetail result goes unchanged to friendUserDetailSuccess. On failure the
 * view gets the generic network-error string. The callbacks use the inherited mMvpView without a
 * null check.
 */
package com.syvotor.liangqing.presenter;

import android.content.Context;
import android.os.Handler;

import com.syvotor.liangqing.AppUMS;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.FriendUserDetail;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.network.mvp.BasePresenter;
import com.syvotor.liangqing.presenter.imodel.IFriendUserDetailModel;
import com.syvotor.liangqing.presenter.imodel.Impl.FriendUserDetailModelImpl;
import com.syvotor.liangqing.presenter.iviews.IFriendUserDetailView;

public class FriendUserDetailPresenter extends BasePresenter<IFriendUserDetailView> {
    private FriendUserDetailModelImpl mModel;
    private Context context;
    private Handler handler;

    /**
     * new Handler() requires a Looper on the constructing thread.
     */
    public FriendUserDetailPresenter(Context context) {
        this.mModel = new FriendUserDetailModelImpl();
        this.context = context;
        handler = new Handler();
    }

    public void friendUserDetail(final String uid) {
        // The second argument is fixed at 0, and no page is sent; DynamicPresenter.userNews uses a
        // different model's friendUserDetail with 1 and a page.
        mModel.friendUserDetail(uid, 0, new IFriendUserDetailModel.OnFriendUserDetail() {
            @Override
            public void onFriendUserDetailSuccess(ResponseResult<FriendUserDetail> responseResult) {
                mMvpView.friendUserDetailSuccess(responseResult);
            }

            @Override
            public void onFriendUserDetailFailed() {
                mMvpView.onFailure(AppUMS.getInstance().getContext().getString(R.string.app_network_error));
            }
        });
    }


}
