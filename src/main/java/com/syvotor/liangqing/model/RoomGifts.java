package com.syvotor.liangqing.model;

import java.util.List;

/**
 * 房间礼物
 */
public class RoomGifts {

    /**
     * 普通礼物
     */
    public List<RoomGiftsNormal> normal;

    /**
     * vip礼物
     */
    public List<RoomGiftsNormal> vip;

}
