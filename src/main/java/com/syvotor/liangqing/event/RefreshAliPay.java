package com.syvotor.liangqing.event;

/**
 * 刷新支付宝支付
 */

public class RefreshAliPay {
}
