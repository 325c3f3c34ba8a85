/*
 * Gift combo entry for the live-room animation: it implements the gift library's identity
 * interface through a user id, gift id and stay time, carries sender and gift display fields, and
 * can be shallow-copied with clone.
 */
package com.syvotor.liangqing.model;

import com.zhangyf.gift.bean.GiftIdentify;

/**
 * 直播间礼物连击动画的条目
 */
public class SendGiftBean implements GiftIdentify, Cloneable {
    private int userId;
    private int giftId;
    private String userName;
    private String giftName;
    private String giftImg;
    private String userAvatar;
    private String userSex;
    /**
     * 连击累计数量
     */
    private int theGiftCount;
    /**
     * 本次送出的数量
     */
    private int theSendGiftSize;
    /**
     * 停留时间（毫秒）
     */
    private long theGiftStay;

    public SendGiftBean(int userId, int giftId, String userName, String giftName, String giftImg,
                        int giftCount, String userAvatar, String userSex, long stay) {
        this.userId = userId;
        this.giftId = giftId;
        this.userName = userName;
        this.giftName = giftName;
        this.giftImg = giftImg;
        this.theGiftCount = giftCount;
        // Both counts start equal; later only the running total changes through setTheGiftCount,
        // so theSendGiftSize keeps the first batch, e.g. send 5, raise the total to 8, and the
        // size stays 5.
        this.theSendGiftSize = giftCount;
        this.userAvatar = userAvatar;
        this.userSex = userSex;
        this.theGiftStay = stay;
    }

    public int getTheUserId() {
        return userId;
    }

    public int getTheGiftId() {
        return giftId;
    }

    public String getUserName() {
        return userName;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftImg() {
        return giftImg;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserSex() {
        return userSex;
    }

    public int getTheGiftCount() {
        return theGiftCount;
    }

    public void setTheGiftCount(int theGiftCount) {
        this.theGiftCount = theGiftCount;
    }

    public int getTheSendGiftSize() {
        return theSendGiftSize;
    }

    @Override
    public long getTheGiftStay() {
        return theGiftStay;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Field-by-field copy; copy and original share the same String objects, which have no
        // setters here.
        return super.clone();
    }
}
