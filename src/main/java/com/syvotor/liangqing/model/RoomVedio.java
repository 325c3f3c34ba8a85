/*
 * Serializable room payload holding a notice list, the Rome record, a user list and friend
 * strings.
 */
package com.syvotor.liangqing.model;

import java.io.Serializable;
import java.util.List;

/**
 * 房间视频
 */
public class RoomVedio implements Serializable {
    public List<Notice> ads;
    public Rome rome;
    public List<UserInfo> list;
    public List<String> friends;
}
