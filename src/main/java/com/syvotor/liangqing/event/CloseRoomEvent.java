package com.syvotor.liangqing.event;

/**
 * 关闭直播间 发个消息让开启直播间给关闭了
 */

public class CloseRoomEvent {
}
