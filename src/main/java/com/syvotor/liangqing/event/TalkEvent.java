package com.syvotor.liangqing.event;

/**
 * 判断Talk里面的speack 设置 job的颜色
 */

public class TalkEvent {
}
