/*
 * Holds one global constant flag, set to false, that hides 回值.
 */
package com.tencent.qcloud.tim.uikit.base;

public class IMBaseContent {
    // true:显示回值；false:隐藏回值
    public static final Boolean isShowHuiZhi = false;
}
