/*
 * Holds the users the current user follows: each entry has their uid, a status string and a
 * profile with avatar, name, sex and label.
 */
package com.syvotor.liangqing.model;

import java.util.List;

/**
 * 我的关注
 */
public class UserFocus {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String uid;
        /**
         * Compare as a string, since status is text and not a number.
         */
        private String status;
        private UserBean user;

        public String getUid() {
            return uid;
        }

        /**
         * "1" 表示正在直播
         */
        public String getStatus() {
            return status;
        }

        public UserBean getUser() {
            return user;
        }
    }

    public static class UserBean {
        private String avatar;
        private String name;
        private String sex;
        private String label;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getLabel() {
            return label;
        }
    }
}
