/* Stand-in for Tencent IM SDK's old TIMValueCallBack. */
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
