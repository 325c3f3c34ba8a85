/*
 * Pairs an int result code with the user info from a WeChat login.
 */
package com.syvotor.liangqing.event;

import com.syvotor.liangqing.model.UserInfo;

/**
 * 实现微信登录
 */

public class WXLoginEvent {
    public int code;
    public UserInfo info;
}
