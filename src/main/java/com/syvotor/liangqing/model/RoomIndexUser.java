/*
 * Serializable user summary for a room row, holding an int id plus the name, lid, age, sex, city,
 * vip, avatar, opt and trump strings.
 */
package com.syvotor.liangqing.model;

import java.io.Serializable;

/**
 * 房间用户
 */
public class RoomIndexUser implements Serializable {
    public int id;
    public String name;
    public String lid;
    public String age;
    public String sex;
    public String city;
    public String vip;
    public String avatar;
    public String opt;
    public String trump;

}
