/*
 * Holds one list of user rows shared by the recommend, friend and visitor views: profile fields,
 * city code, live flag, and last message, time and unread count. Most fields have setters so rows
 * can be filled from sources other than the server response.
 */
package com.syvotor.liangqing.model;

import java.util.List;

/**
 * 推荐 / 好友 / 访客列表
 */
public class Recommend {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String avatar;
        private String sex;
        private String age;
        /** Rows built from IM friends carry no city; "不选" is shown as "未知". */
        private String pcode = "不选";
        /**
         * Int live flag; unlike name and avatar it has no setter.
         */
        private int is_live;
        /**
         * lastmsg, time and unreadMessageNum are set only through setters here, so rows that never
         * get them keep null, 0 and 0.
         */
        private String lastmsg;
        private long time;
        private int unreadMessageNum;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getSex() {
            return sex;
        }

        public String getAge() {
            return age;
        }

        public String getPcode() {
            return pcode;
        }

        public int getIs_live() {
            return is_live;
        }

        public String getLastmsg() {
            return lastmsg;
        }

        public void setLastmsg(String lastmsg) {
            this.lastmsg = lastmsg;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public int getUnreadMessageNum() {
            return unreadMessageNum;
        }

        public void setUnreadMessageNum(int unreadMessageNum) {
            this.unreadMessageNum = unreadMessageNum;
        }
    }
}
