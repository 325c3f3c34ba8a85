package com.syvotor.liangqing.view.widget;

/**
 * Paging callbacks: one when setup finishes, and one each as a page is released or becomes
 * current.
 */
public interface OnViewPagerListener {
    /**
     * 初始化完成
     */
    void onInitComplete();

    /**
     * 释放视图
     *
     * @param isNext   是否滑动到下一个
     * @param position 角标
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * 选中视图
     *
     * @param position 当前位置
     * @param isBottom 是否到底部
     */
    void onPageSelected(int position, boolean isBottom);

}
