/*
 * One user from a search, with id, name, avatar and sex all as strings; the id is a string here,
 * unlike the int ids in MyNewsBean and Recommend.
 */
package com.syvotor.liangqing.model;

/**
 * 搜索到的用户
 */
public class SearchBean {
    private String id;
    private String name;
    private String avatar;
    private String sex;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSex() {
        return sex;
    }
}
