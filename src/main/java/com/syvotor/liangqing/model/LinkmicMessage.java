package com.syvotor.liangqing.model;

/**
 * 邀请
 */
public class LinkmicMessage {
    /**
     * 用户id
     */
    public String toUserId;
    /**
     * 邀请上麦类型
     */
    public int type;

    /**
     * 1.男2.女
     */
    public String sex;

    /**
     * 爱心
     */
    public String useHeartNum;
}
