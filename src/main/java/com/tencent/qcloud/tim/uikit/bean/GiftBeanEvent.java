/*
 * Holds one gift's fields; after creation only tap, turns and the selection flag can change, since
 * the rest have getters only.
 */
package com.tencent.qcloud.tim.uikit.bean;

/**
 * 礼物: an item of the gift lists (api roomGifts2) and the payload of the chat gift message.
 */
public class GiftBeanEvent {
    private int id;
    private String name;
    private String file;
    private String rose;
    private String tap;
    private int turns;
    /**
     * transient keeps this UI-only flag out of Java serialisation and out of Gson's default
     * mapping.
     */
    private transient boolean selected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFile() {
        return file;
    }

    public String getRose() {
        return rose;
    }

    public String getTap() {
        return tap;
    }

    public void setTap(String tap) {
        this.tap = tap;
    }

    public int getTurns() {
        return turns;
    }

    public void setTurns(int turns) {
        this.turns = turns;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
