/*
 * Serializable room list row that also works as a typed list item. A normal row carries room
 * fields with cover, manuser, user and guest objects, while a banner row carries only a banner
 * list. The itemType field tells the two kinds apart.
 */
package com.syvotor.liangqing.model;

import java.io.Serializable;
import java.util.List;

/**
 * 房间列表
 */
public class RoomIndexList implements Serializable {
    public int id;
    public String uid;
    public String room_id;
    public String jid;
    public String start;
    public String end;
    public String sex;
    public String name;
    public String nid;
    public String status;
    public String type;
    public String updated_at;
    public String created_at;
    public String deleted_at;
    public RoomIndexCover cover;
    public RoomIndexCover manuser;
    public RoomIndexUser user;
    public RoomIndexCover guest;

    /**
     * Item type codes; EMPTY is not assigned by either constructor.
     */
    public static final int BANNER = 100;
    public static final int ITEM = 101;
    public static final int EMPTY = 102;

    /**
     * Defaults to ITEM, so a row built by the no-arg constructor is an ordinary room entry.
     */
    public int itemType = ITEM;
    public List<Banner> banners;

    public RoomIndexList() {

    }

    /**
     * Builds a banner row: it stores the list and switches itemType to BANNER, while every room
     * field stays null.
     */
    public RoomIndexList(List<Banner> banners) {
        this.banners = banners;
        itemType = BANNER;
    }

}
