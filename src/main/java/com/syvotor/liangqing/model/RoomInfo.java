/*
 * Serializable room detail holding the ids, start and end, sex, name, a string status, timestamps,
 * the user, a cover card, an int flag and one Label.
 */
package com.syvotor.liangqing.model;

import java.io.Serializable;

/**
 * 房间信息
 */
public class RoomInfo implements Serializable {
    public int id;
    public String uid;
    public String room_id;
    public String jid;
    public String nid;
    public String start;
    public String end;
    public String sex;
    public String name;
    public String status;
    /**
     * Type is an int here but a String in RoomIndexList and Rome.
     */
    public int type;
    public String updated_at;
    public String created_at;
    public String deleted_at;
    public UserInfo user;
    public RoomIndexCover cover;
    public int flag;
    public Label labels;

}
