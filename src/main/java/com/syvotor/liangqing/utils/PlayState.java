/*
 * Marks whether the page holding a video stream was switched away from or back to.
 */
package com.syvotor.liangqing.utils;

/**
 * 视频流所在页被切走 / 切回。
 */
public enum PlayState {
    MOVE_OUT_PLACE,
    MOVE_TO_PLACE
}
