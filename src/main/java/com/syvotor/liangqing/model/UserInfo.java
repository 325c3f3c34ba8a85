/*
 * Serializable record of the logged-in user with public fields for credentials, profile and
 * account data; AppUMS reads id and token from it to build the join-us address.
 */
package com.syvotor.liangqing.model;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserInfo implements Serializable {
    public String id;
    public String token;
    public String UserSig;
    public String lid;
    public String name;
    public String avatar;
    public String avatar_status;
    public String sex;
    public String age;
    public String city;
    public String height;
    public String education;
    public String income;
    public String marriage;
    public String occupation;
    public String think;
    public String tel;
    public String wechat;
    public String openid;
    public String idcard;
    public String rose;
    public String wallet;
    public String focus;
    public String vip;
    public String type;
    public String keep_from_uid;
    /**
     * The auth flags and isFree are ints, so unset ones default to 0, while every other field
     * defaults to null.
     */
    public int realNameAuth;
    public int detailAuth;
    public int videoAuth;
    public int isFree;

    public String getName() {
        return name;
    }

    public String getAge() {
        return age;
    }

    public String getCity() {
        return city;
    }

    public String getSex() {
        return sex;
    }
}
