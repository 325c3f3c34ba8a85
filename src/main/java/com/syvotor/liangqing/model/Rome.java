/*
 * Serializable room record holding the room_id, jid and nid ids, start and end strings, sex, name,
 * type, timestamps, a status and a UserInfo.
 */
package com.syvotor.liangqing.model;

import java.io.Serializable;

/**
 * 房间聊天信息
 */
public class Rome implements Serializable {
    public int id;
    public String uid;
    public String room_id;
    public String jid;
    public String nid;
    public String start;
    public String end;
    public String sex;
    public String name;
    public String type;
    public String updated_at;
    public String created_at;
    public String deleted_at;
    /**
     * Status is a double here, while RoomIndexList and RoomInfo hold it as a string.
     */
    public double status;
    public UserInfo user;
}
