/*
 * Presenter contract for attaching one view and later detaching it.
 */
package com.syvotor.liangqing.network.mvp;

/**
 * 绑定解绑View
 */
public interface Presenter<V extends MvpView> {
    void attachView(V view);

    void detachView();
}
