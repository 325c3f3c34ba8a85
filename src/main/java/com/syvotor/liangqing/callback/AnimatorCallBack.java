/*
 * Listener notified when an animation starts and when it ends.
 */
package com.syvotor.liangqing.callback;

public interface AnimatorCallBack {
    void onStart();

    void onEnd();
}
