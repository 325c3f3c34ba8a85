/*
 * Serializable invite that bundles a Guest, message content and a RoomManager.
 */
package com.syvotor.liangqing.model;

import java.io.Serializable;

/**
 * 房间自动邀请
 */
public class RoomAutoInvite implements Serializable {
    public Guest guest;
    public String content;
    public RoomManager roomManager;
}
