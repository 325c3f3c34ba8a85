/*
 * Turns four gift and friend actions into calls on a GiftModelImpl and relays each reply to the
 * attached IGiftView through mMvpView. Each public method passes its arguments straight to the
 * model with an anonymous callback. On success the ResponseResult is handed over unchanged, so
 * checking its code and data is left to the view. On failure the view gets onFailure with a text,
 * never the result.
 */
package com.syvotor.liangqing.presenter;

import android.content.Context;
import android.os.Handler;

import com.syvotor.liangqing.AppUMS;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.GiftBean;
import com.syvotor.liangqing.model.RoomGiftGive;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.network.mvp.BasePresenter;
import com.syvotor.liangqing.presenter.imodel.IGiftModel;
import com.syvotor.liangqing.presenter.imodel.Impl.GiftModelImpl;
import com.syvotor.liangqing.presenter.iviews.IGiftView;

public class GiftPresenter extends BasePresenter<IGiftView> {

    private Context context;
    private GiftModelImpl mModel = new GiftModelImpl();
    private Handler handler;

    public GiftPresenter(Context context) {
        this.context = context;
        // The no-argument Handler binds to the Looper of the constructing thread and throws if
        // that thread has none, so build the presenter on a thread such as the main thread.
        handler = new Handler();
    }

    public void roomGifts() {
        mModel.roomGifts(new IGiftModel.OnRoomGifts() {
            @Override
            public void onRoomGiftsSuccess(ResponseResult<GiftBean> result) {
                mMvpView.roomGiftsSuccess(result);
            }

            @Override
            public void onRoomGiftsFailed() {
                // Unlike the other three failure paths here, this text is a fixed literal passed
                // as is, not looked up from R.string.app_network_error.
                mMvpView.onFailure("网络错误");
            }
        });
    }

    public void addFriend(String userId,int type) {
        mModel.addFriend(userId, type, new IGiftModel.OnAddFriend() {
            @Override
            public void onAddFriendSuccess(ResponseResult<Object> result) {
                mMvpView.addFriendSuccess(result);
            }

            @Override
            public void onAddFriendFailed() {
                mMvpView.onFailure(AppUMS.getInstance().getContext().getString(R.string.app_network_error));
            }
        });
    }

    public void giftGive(String userId,String giftId,int giftCount) {
        // giftCount goes to the model as given, with no check that it is positive.
        mModel.giftGive(userId, giftId, giftCount, new IGiftModel.OnGiftGive() {
            @Override
            public void onGiftGiveSuccess(ResponseResult<Object> result) {
                mMvpView.giftGiveSuccess(result);
            }

            @Override
            public void onGiftGiveFailed() {
                mMvpView.onFailure(AppUMS.getInstance().getContext().getString(R.string.app_network_error));
            }
        });
    }

    public void roomGiftGive(String roomId,String giftId,int giftCount) {
        // Differs from giftGive in taking a room id instead of a user id and in its
        // RoomGiftGive-typed result; the failure text is the same, so onFailure alone does not
        // show which request failed.
        mModel.roomGiftGive(roomId, giftId, giftCount, new IGiftModel.OnRoomGiftGive() {
            @Override
            public void onRoomGiftGiveSuccess(ResponseResult<RoomGiftGive> result) {
                mMvpView.roomGiftGiveSuccess(result);
            }

            @Override
            public void onRoomGiftGiveFailed() {
                mMvpView.onFailure(AppUMS.getInstance().getContext().getString(R.string.app_network_error));
            }
        });

    }
}
