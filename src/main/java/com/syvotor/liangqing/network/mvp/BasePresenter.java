/*
 * Holds the attached view between attachView and detachView; after detaching, mMvpView is null.
 */
package com.syvotor.liangqing.network.mvp;

/**
 * Presenter的基类：持有绑定的View
 */
public class BasePresenter<V extends MvpView> implements Presenter<V> {

    protected V mMvpView;

    @Override
    public void attachView(V view) {
        mMvpView = view;
    }

    @Override
    public void detachView() {
        mMvpView = null;
    }
}
