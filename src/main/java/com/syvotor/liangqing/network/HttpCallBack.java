/*
 * Callback pair: onSuccess receives a ResponseResult of T, onError receives no details.
 */
package com.syvotor.liangqing.network;

public interface HttpCallBack<T>
{
    void onSuccess(ResponseResult<T> t);

    void onError();
}
