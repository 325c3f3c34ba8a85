/*
 * Serializable room cover card holding profile strings such as name, age, city, sex, vip and
 * avatar, along with its ids.
 */
package com.syvotor.liangqing.model;

import java.io.Serializable;

/**
 * 房间封面
 */
public class RoomIndexCover implements Serializable {
    public String pname;
    public String age;
    public String city;
    public String sex;
    public String vip;
    public String name;
    public String avatar;
    public String opt;
    public int id;
    public String lid;
    public String trump;
    public String type;
    /**
     * The three auth fields and isFree are ints, unlike the mostly string fields around them.
     */
    public int realNameAuth;
    public int videoAuth;
    public int detailAuth;
    public String lab;
    public int isFree;

}
