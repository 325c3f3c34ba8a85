package com.syvotor.liangqing.event;

/**
 * 登录拿取用户信息
 */

public class LoginEvent {

}
