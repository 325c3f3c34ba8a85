/*
 * Loads one page of a reply list through ReplyListModelImpl and passes the ReplyList result to
 * IReplyListView's replyListViewSuccess without checking it. A failed load becomes onFailure with
 * the app_network_error text.
 */
package com.syvotor.liangqing.presenter;

import android.content.Context;
import android.os.Handler;

import com.syvotor.liangqing.AppUMS;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.ReplyList;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.network.mvp.BasePresenter;
import com.syvotor.liangqing.presenter.imodel.IReplyListModel;
import com.syvotor.liangqing.presenter.imodel.Impl.ReplyListModelImpl;
import com.syvotor.liangqing.presenter.iviews.IReplyListView;

public class ReplyListPresenter extends BasePresenter<IReplyListView> {

    private Context context;
    private ReplyListModelImpl mModel = new ReplyListModelImpl();
    private Handler handler;

    public ReplyListPresenter(Context context) {
        this.context = context;
        // The no-argument Handler needs a Looper on the constructing thread.
        handler = new Handler();
    }

    public void replyList(int page) {
        // page is forwarded unchanged with no range check.
        mModel.replyList(page, new IReplyListModel.OnReplyList() {
            @Override
            public void onReplyListSuccess(ResponseResult<ReplyList> result) {
                mMvpView.replyListViewSuccess(result);
            }

            @Override
            public void onReplyListFailed() {
                mMvpView.onFailure(AppUMS.getInstance().getContext().getString(R.string.app_network_error));
            }
        });
    }
}
