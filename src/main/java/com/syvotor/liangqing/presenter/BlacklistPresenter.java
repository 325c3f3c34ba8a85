/*
 * Presenter for the user blacklist: it pages the list, adds and removes a user, and checks
 * membership through BlacklistModelImpl. Success results go unchanged to the attached
 * IBlacklistView. Every failure sends the generic network-error string. Adding and removing also
 * copy the change into the Tencent IM SDK's own blacklist, for that one user, after the view has
 * been told. Only adding also posts an EventBus event.
 */
package com.syvotor.liangqing.presenter;

import android.content.Context;
import android.os.Handler;

import com.syvotor.liangqing.AppUMS;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.event.MsgRefEvent;
import com.syvotor.liangqing.model.BlacklistBean;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.network.mvp.BasePresenter;
import com.syvotor.liangqing.presenter.imodel.IBlacklistModel;
import com.syvotor.liangqing.presenter.imodel.Impl.BlacklistModelImpl;
import com.syvotor.liangqing.presenter.iviews.IBlacklistView;
import com.tencent.imsdk.TIMFriendshipManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BlacklistPresenter extends BasePresenter<IBlacklistView> {
    private BlacklistModelImpl mModel;
    private Context context;
    private Handler handler;

    public BlacklistPresenter(Context context) {
        this.mModel = new BlacklistModelImpl();
        this.context = context;
        handler = new Handler();
    }

    /**
     * The page number goes to the model unchanged; any paging rules live there.
     */
    public void blacklist(int page){
        mModel.blacklist(page, new IBlacklistModel.OnBlacklist() {
            @Override
            public void onBlacklistSuccess(ResponseResult<BlacklistBean> responseResult) {
                mMvpView.blacklistSuccess(responseResult);
            }

            @Override
            public void onBlacklistFailed() {
                mMvpView.onFailure(AppUMS.getInstance().getContext().getString(R.string.app_network_error));
            }
        });
    }

    /**
     * The same to_uid is sent to the server and used as the IM SDK identifier.
     */
    public void addBlack(String to_uid){
        mModel.addBlack(to_uid, new IBlacklistModel.OnAddBlack() {
            @Override
            public void onAddBlackSuccess(ResponseResult<Object> responseResult) {
                // Order on success: the view is told first, then the IM blacklist is updated, then
                // the event is posted.
                mMvpView.addBlackSuccess(responseResult);
                // The IM SDK call takes a list, so the single id is wrapped in a one-element list.
                List<String> users = new ArrayList<>();
                users.add(to_uid);

                // A null callback means the IM result is never observed, so an IM-side failure
                // does not reach the view.
                TIMFriendshipManager.getInstance().addBlackList(users, null);
                // MsgRefEvent(0) goes to subscribers of the default EventBus.
                EventBus.getDefault().post(new MsgRefEvent(0));
            }

            @Override
            public void onAddBlackFailed() {
                mMvpView.onFailure(AppUMS.getInstance().getContext().getString(R.string.app_network_error));
            }
        });
    }

    public void removeBlack(String to_uid){
        mModel.removeBlack(to_uid, new IBlacklistModel.OnRemoveBlack() {
            @Override
            public void onRemoveBlackSuccess(ResponseResult<Object> responseResult) {
                mMvpView.removeBlackSuccess(responseResult);
                List<String> users = new ArrayList<>();
                users.add(to_uid);

                // As with adding, the IM result is not observed; no MsgRefEvent is posted after a
                // removal.
                TIMFriendshipManager.getInstance().deleteBlackList(users, null);
            }

            @Override
            public void onRemoveBlackFailed() {
                mMvpView.onFailure(AppUMS.getInstance().getContext().getString(R.string.app_network_error));
            }
        });
    }

    public void isInBlack(String to_uid){
        mModel.isInBlack(to_uid, new IBlacklistModel.OnIsInBlack() {
            @Override
            public void onIsInBlackSuccess(ResponseResult<List<String>> responseResult) {
                // The List<String> payload is passed through without inspection.
                mMvpView.isInBlackSuccess(responseResult);
            }

            @Override
            public void onIsInBlackFailed() {
                mMvpView.onFailure(AppUMS.getInstance().getContext().getString(R.string.app_network_error));
            }
        });
    }
}
