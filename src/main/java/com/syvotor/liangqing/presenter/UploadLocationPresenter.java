/*
 * Uploads a province, city and district to UploadLocationModelImpl and reports the outcome to
 * IUploadLocationView. Success passes the Object-typed ResponseResult to uploadLocationSuccess
 * without checking its code, so the view reads result.code for the server's status.
 */
package com.syvotor.liangqing.presenter;

import android.content.Context;
import android.os.Handler;

import com.syvotor.liangqing.AppUMS;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.network.mvp.BasePresenter;
import com.syvotor.liangqing.presenter.imodel.IUploadLocationModel;
import com.syvotor.liangqing.presenter.imodel.Impl.UploadLocationModelImpl;
import com.syvotor.liangqing.presenter.iviews.IUploadLocationView;

public class UploadLocationPresenter extends BasePresenter<IUploadLocationView> {

    private Context context;
    private UploadLocationModelImpl mModel = new UploadLocationModelImpl();
    private Handler handler;

    public UploadLocationPresenter(Context context) {
        this.context = context;
        // The no-argument Handler binds to the constructing thread's Looper, which must exist.
        handler = new Handler();
    }

    /**
     * province, city and district are strings forwarded unchanged. Because the three share a
     * type, swapping them compiles and is not caught here. Failure gives only the generic
     * text.
     */
    public void uploadLocation(String province, String city,String district) {
        // Null or empty parts are not filtered here and reach the model as given.
        mModel.uploadLocation(province, city,district, new IUploadLocationModel.OnUploadLocation() {
            @Override
            public void onUploadLocationSuccess(ResponseResult<Object> result) {
                mMvpView.uploadLocationSuccess(result);
            }

            @Override
            public void onUploadLocationFailed() {
                mMvpView.onFailure(AppUMS.getInstance().getContext().getString(R.string.app_network_error));
            }
        });
    }

}
