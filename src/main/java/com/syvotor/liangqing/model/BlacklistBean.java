/*
 * Holds a blacklist response: a list of entries, each with a uid, the entry's time and a nested
 * profile with avatar, name and sex.
 */
package com.syvotor.liangqing.model;

import java.util.List;

/**
 * 黑名单
 */
public class BlacklistBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String to_uid;
        private String created_at;
        /**
         * Display data for the user whose id is in to_uid.
         */
        private BlackBean black;

        public String getTo_uid() {
            return to_uid;
        }

        public String getCreated_at() {
            return created_at;
        }

        public BlackBean getBlack() {
            return black;
        }
    }

    public static class BlackBean {
        private String avatar;
        private String name;
        private String sex;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }
    }
}
