/*
 * Base view contract: one callback that receives a failure message.
 */
package com.syvotor.liangqing.network.mvp;

/**
 * View的基接口：显示请求失败信息。
 */

public interface MvpView {
    void onFailure(String msg);
}
