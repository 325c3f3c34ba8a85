package com.syvotor.liangqing.model;

import java.io.Serializable;

/**
 * 赠送的礼物 还有领取的红包
 */
public class SendGift implements Serializable {
    /**
     * url
     */
    public String url;
    /**
     * 礼物数量
     */
    public String count;
    /**
     * 是否贵族 1是 0否
     */
    public String fromVip;
    /**
     * 礼物id
     */
    public int giftId;
    /**
     * 礼物名称
     */
    public String giftName;
    /**
     * 礼物类型
     */
    public String type;

    /**
     * 礼物跳转id
     */
    public String sort;
    /**
     * tap 礼物跳转地址
     */
    public String tap;

    /**
     * IM群组id
     */
    public String groupID;

    /**
     * 房间id
     */
    public String roomId;
    /**
     * 礼物svg地址
     */
    public String svg;
    /**
     * 赠送人id(用作礼物动画播放用）
     */
    public String userID;
    /**
     * 赠送人重要 直播间红包重要字段
     */
    public String name;
    /**
     * 赠送人头像
     */
    public String userAvatar;
    /**
     * 性别 1.男 2.女
     */
    public String sex;
    /**
     * 被赠送人id
     */
    public String toId;
    /**
     * 被赠送人姓名
     */
    public String toName;
    /**
     * 被赠送人性别
     */
    public String toSex;
    /**
     * 被赠送人头像
     */
    public String toAvatar;

}
