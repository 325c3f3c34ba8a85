package com.syvotor.liangqing.event;

/**
 * 刷新微信支付回调
 */

public class RefreshEvent {
}
