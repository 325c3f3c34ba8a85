package com.syvotor.liangqing.model;

/**
 * 赠送礼物
 */
public class RoomGiftGive {
    /**
     * rose
     */
    public String rose;
}
