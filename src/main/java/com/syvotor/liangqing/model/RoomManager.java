/*
 * Serializable manager summary holding the room id, sex, name, room name and avatar.
 */
package com.syvotor.liangqing.model;

import java.io.Serializable;

/**
 * 房间列表管理员
 */
public class RoomManager implements Serializable {
    public String roomId; // 房间id
    public String sex;
    public String name;
    public String roomName;
    public String avatar;

}
