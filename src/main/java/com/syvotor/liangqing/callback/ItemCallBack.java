/*
 * Generic listener that receives the data of a clicked item.
 */
package com.syvotor.liangqing.callback;

public interface ItemCallBack<T> {
    void itemClick(T data);
}
