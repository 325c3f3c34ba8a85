/*
 * Gift catalog split into a normal list and a vip list of GiftBeanEvent items, filled through
 * setters.
 */
package com.syvotor.liangqing.model;

import com.tencent.qcloud.tim.uikit.bean.GiftBeanEvent;

import java.util.List;

/**
 * 礼物
 */
public class GiftBean {

    /**
     * 普通礼物
     */
    private List<GiftBeanEvent> normal;
    /**
     * 贵族礼物
     */
    private List<GiftBeanEvent> vip;

    /**
     * Returns null until setNormal is called, because no empty list is created by default.
     */
    public List<GiftBeanEvent> getNormal() {
        return normal;
    }

    public void setNormal(List<GiftBeanEvent> normal) {
        this.normal = normal;
    }

    /**
     * Same as getNormal: returns null until setVip runs.
     */
    public List<GiftBeanEvent> getVip() {
        return vip;
    }

    public void setVip(List<GiftBeanEvent> vip) {
        this.vip = vip;
    }
}
