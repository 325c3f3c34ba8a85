/*
 * Carries only an int result code from a WeChat payment.
 */
package com.syvotor.liangqing.event;

/**
 * 微信支付
 */

public class WXPayEvent {

    public int code;
}
