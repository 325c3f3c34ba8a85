/*
 * Requests version information through the model and relays it. A VersionBean result goes to
 * versionSuccess as is, and any failure shows the shared network-error string via onFailure. Each
 * call issues a new request; the presenter keeps no result between calls.
 */
package com.syvotor.liangqing.presenter;

import android.content.Context;
import android.os.Handler;

import com.syvotor.liangqing.AppUMS;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.VersionBean;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.network.mvp.BasePresenter;
import com.syvotor.liangqing.presenter.imodel.IVersionModel;
import com.syvotor.liangqing.presenter.imodel.Impl.VersionImpl;
import com.syvotor.liangqing.presenter.iviews.IVersionView;

public class VersionPresenter extends BasePresenter<IVersionView> {
    private VersionImpl mModel = new VersionImpl();


    private Context context;
    private Handler handler;

    public VersionPresenter(Context context) {
        this.context = context;
        // The Handler binds to the Looper of whichever thread constructs the presenter.
        handler = new Handler();
    }

    public void version() {
        mModel.version(new IVersionModel.OnVersion() {
            @Override
            public void onVersionSuccess(ResponseResult<VersionBean> result) {
                mMvpView.versionSuccess(result);
            }

            @Override
            public void onVersionFailed() {
                mMvpView.onFailure(AppUMS.getInstance().getContext().getString(R.string.app_network_error));
            }
        });
    }
}
