package com.syvotor.liangqing.event;

/**
 * 刷新钱包里面的几种
 */

public class RefreshMoneyEvent {
}
