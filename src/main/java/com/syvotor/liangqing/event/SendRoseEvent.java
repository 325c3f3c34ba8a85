package com.syvotor.liangqing.event;

/**
 * 送了玫瑰发个变化
 */

public class SendRoseEvent {

}
