/*
 * Fetches RoomInfo for a uid through RoomInfoImpl and passes it to IRoomInfoView's roomInfoSuccess
 * as is. Unlike RoomIDPresenter, which returns the same RoomInfo type, no code or null check
 * happens here, so the view must check result.code and result.data itself.
 */
package com.syvotor.liangqing.presenter;

import android.content.Context;
import android.os.Handler;

import com.syvotor.liangqing.AppUMS;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.RoomInfo;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.network.mvp.BasePresenter;
import com.syvotor.liangqing.presenter.imodel.IRoomInfoModel;
import com.syvotor.liangqing.presenter.imodel.Impl.RoomInfoImpl;
import com.syvotor.liangqing.presenter.iviews.IRoomInfoView;

public class RoomInfoPresenter extends BasePresenter<IRoomInfoView> {

    private Context context;
    private RoomInfoImpl mModel = new RoomInfoImpl();
    private Handler handler;

    public RoomInfoPresenter(Context context) {
        this.context = context;
        // Requires a Looper on the constructing thread for the no-argument Handler.
        handler = new Handler();
    }

    public void roomInFo(String uid) {
        mModel.roomInFo(uid, new IRoomInfoModel.OnRoomInFo() {
            @Override
            public void onRoomInFoSuccess(ResponseResult<RoomInfo> result) {
                mMvpView.roomInfoSuccess(result);
            }

            @Override
            public void onRoomInFoFailed() {
                mMvpView.onFailure(AppUMS.getInstance().getContext().getString(R.string.app_network_error));

            }
        });
    }
}
