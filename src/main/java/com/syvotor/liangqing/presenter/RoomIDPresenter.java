/*
 * Looks up RoomInfo for a user id through GetRoomInfoModelImpl and reports it to IRoomIDView.
 * Unlike the other presenters here, getRoom screens the success reply itself: only a non-null
 * result with non-null data and code 200 reaches getRoomInfoSuccess.
 */
package com.syvotor.liangqing.presenter;

import android.content.Context;
import android.os.Handler;

import com.syvotor.liangqing.AppUMS;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.RoomInfo;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.network.mvp.BasePresenter;
import com.syvotor.liangqing.presenter.imodel.IRoomIDModel;
import com.syvotor.liangqing.presenter.imodel.Impl.GetRoomInfoModelImpl;
import com.syvotor.liangqing.presenter.iviews.IRoomIDView;

public class RoomIDPresenter extends BasePresenter<IRoomIDView> {

    private Context context;
    private GetRoomInfoModelImpl mModel = new GetRoomInfoModelImpl();
    private Handler handler;

    public RoomIDPresenter(Context context) {
        this.context = context;
        handler = new Handler();
    }

    public void getRoom(String userId) {
        mModel.getRoomInfo(userId, new IRoomIDModel.getRoom() {
            @Override
            public void getRoomInfoSuccess(ResponseResult<RoomInfo> result) {
                // A model success is not enough. For example, a reply with code 500, or with code
                // 200 but null data, goes to onFailure with the same text as a transport failure,
                // so the view sees no difference between the two.
                if(result == null || result.data == null || result.code!=200){
                    mMvpView.onFailure(AppUMS.getInstance().getContext().getString(R.string.app_network_error));
                    return;
                }
                mMvpView.getRoomInfoSuccess(result);
            }

            @Override
            public void getRoomInfoFailed() {
                mMvpView.onFailure(AppUMS.getInstance().getContext().getString(R.string.app_network_error));

            }
        });
    }
}
