package com.syvotor.liangqing.event;

/**
 * 刷新详情
 */

public class RefreshUserEvent {
}
