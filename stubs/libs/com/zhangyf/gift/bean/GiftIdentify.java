// Stand-in for RewardLayout's gift bean type: what RewardLayout needs from each gift it shows (how long it stays, in ms).
package com.zhangyf.gift.bean;

public interface GiftIdentify {
    long getTheGiftStay();
}
