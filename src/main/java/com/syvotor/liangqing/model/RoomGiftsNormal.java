/*
 * Gift entry holding display fields such as name, file, svga, rose and size, plus a selection flag
 * kept behind its own accessor pair.
 */
package com.syvotor.liangqing.model;

/**
 * 房间礼物
 */
public class RoomGiftsNormal {
    public int id;
    public String name;
    public String type;
    public String svga;
    public String rose;
    public String file;
    public String size;
    public String sort;
    public String tap;
    public String deleted_at;

    /**
     * 是否选中
     */
    private boolean isSelected;

    /**
     * Returns false until setSelected changes it.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
