/*
 * Result listener that is told of success or error, with no payload.
 */
package com.syvotor.liangqing.callback;

public interface UserCallBack {

    void onSuccess();

    void onError();
    
}
