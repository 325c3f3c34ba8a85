/*
 * Carries one int position, which the constructor sets and the getter and setter read or replace.
 */
package com.syvotor.liangqing.event;

/**
 * 刷新主页列表
 */

public class FragmentRefEvent {

    public FragmentRefEvent(int position) {
        mPositon = position;
    }

    private int mPositon = 0;

    public int getmPositon() {
        return mPositon;
    }

    public void setmPositon(int mPositon) {
        this.mPositon = mPositon;
    }
}
