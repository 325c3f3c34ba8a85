/*
 * Member profile that travels as JSON. fromUserInfo builds it from a UserInfo and hides the name,
 * city, age and avatar in incognito mode. toJson and fromJson convert it with Gson, and isFemale
 * reads the stored sex.
 */
package com.syvotor.liangqing.model;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 自定义成员信息
 */
public class UserName implements Serializable {
    public String name;
    public String city;
    public String age;
    public String avatar;
    public String sex;

    public boolean isAdmin;

    public boolean isIncog; // 匿名模式

    public int isFree; // 是否真钻女

    /**
     * True only when sex is exactly "2"; TextUtils.equals returns false for a null sex instead of
     * throwing.
     */
    public boolean isFemale () {
        return TextUtils.equals("2", sex);
    }

    public String toJson () {
        Gson gson = new Gson();
        return gson.toJson(this);
    }


    /**
     * Gson returns null for a null or empty input and throws JsonSyntaxException on malformed
     * text.
     */
    public static UserName fromJson(String json) {
        final Gson gson = new Gson();
        return gson.fromJson(json, UserName.class);
    }

    public static UserName fromUserInfo(UserInfo userInfo) {
        return fromUserInfo(userInfo, false);
    }

    /**
     * The userInfo argument must not be null. In incognito mode only the fixed placeholder name is
     * set, so city, age and avatar stay null.
     */
    public static UserName fromUserInfo(UserInfo userInfo, boolean isIncog) {
        UserName userName = new UserName();
        if (isIncog == false) {
            userName.name = userInfo.name;
            userName.city = userInfo.city;
            userName.age = userInfo.age;
            userName.avatar = userInfo.avatar;
        } else {
            userName.name = "匿名用户";
        }

        // Sex and isFree are copied in both modes, so isFemale still works for anonymous members.
        userName.sex = userInfo.sex;
        userName.isFree = userInfo.isFree;
        userName.isIncog = isIncog;

        return userName;
    }
}
