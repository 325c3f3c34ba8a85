/*
 * Searches by nickname through SearchModelImpl and reports the SearchBean result to ISearchView. A
 * counter, searchSeq, tags each request so that late replies from earlier searches are dropped.
 */
package com.syvotor.liangqing.presenter;

import android.content.Context;
import android.os.Handler;

import com.syvotor.liangqing.AppUMS;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.SearchBean;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.network.mvp.BasePresenter;
import com.syvotor.liangqing.presenter.imodel.IUserSearchModel;
import com.syvotor.liangqing.presenter.imodel.Impl.SearchModelImpl;
import com.syvotor.liangqing.presenter.iviews.ISearchView;

/**
 * 搜索
 */
public class SearchPresenter extends BasePresenter<ISearchView> {

    private Context context;
    private SearchModelImpl mModel = new SearchModelImpl();
    private Handler handler;
    /**
     * Holds the number of the latest search. Each search call raises it, and each callback
     * compares its captured seq against it.
     */
    private int searchSeq;

    public SearchPresenter(Context context) {
        this.context = context;
        handler = new Handler();
    }

    /**
     * nickname is forwarded as given. Unlike MessagePresenter.filterOnLiveUser there is no empty
     * check, so an empty nickname still reaches the model. Only the latest search's reply reaches
     * the view.
     */
    public void search(String nickname) {
        // Example: search("a") takes seq 1, then search("ab") takes seq 2. If the reply for 1
        // arrives afterwards, 1 != 2 and it is dropped, on success and on failure alike, so that
        // request produces no view callback.
        final int seq = ++searchSeq;
        mModel.search(nickname, new IUserSearchModel.OnSearch() {
            @Override
            public void onSearchSuccess(ResponseResult<SearchBean> result) {
                if (seq == searchSeq) mMvpView.searchSuccess(result);
            }

            @Override
            public void onSearchFailed() {
                if (seq == searchSeq) mMvpView.onFailure(AppUMS.getInstance().getContext().getString(R.string.app_network_error));

            }
        });
    }
}
