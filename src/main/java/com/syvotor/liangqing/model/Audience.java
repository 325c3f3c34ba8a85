/*
 * Serializable holder that groups one user's info, a rose string, friend strings, room memberships
 * and an int isFocus value.
 */
package com.syvotor.liangqing.model;

import java.io.Serializable;
import java.util.List;

/**
 * Audience
 */
public class Audience implements Serializable {
    public String rose;
    public UserInfo user;
    public List<String> friends;
    public List<RoomMember> members;
    public int isFocus;
}
