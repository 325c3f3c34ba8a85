/*
 * Serializable bundle of a user's info, a rose string and a RoomList page.
 */
package com.syvotor.liangqing.model;

import java.io.Serializable;

/**
 * 房间推荐
 */
public class RoomIndex implements Serializable {
    public UserInfo info;
    public String rose;
    public RoomList list;

}
