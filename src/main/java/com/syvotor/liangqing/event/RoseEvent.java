package com.syvotor.liangqing.event;

/**
 * 更新玫瑰和番茄钟
 */

public class RoseEvent {
}
