/*
 * Holds likes on the user's posts: each entry has the post id, the liker's uid, the post's file
 * and time, and the liker's profile.
 */
package com.syvotor.liangqing.model;

import java.util.List;

/**
 * 赞过我的动态的人
 */
public class FriendLikeList {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int did;
        private String uid;
        private FilesBean files;
        /**
         * Profile of the user in uid, with age kept as a string.
         */
        private UserBean user;

        public int getDid() {
            return did;
        }

        public String getUid() {
            return uid;
        }

        public FilesBean getFiles() {
            return files;
        }

        public UserBean getUser() {
            return user;
        }
    }

    /**
     * FilesBean and UserBean are also used by ReplyList, so changing them changes both responses.
     */
    public static class FilesBean {
        private String file;
        private String created_at;

        public String getFile() {
            return file;
        }

        public String getCreated_at() {
            return created_at;
        }
    }

    public static class UserBean {
        private String avatar;
        private String name;
        private String sex;
        private String age;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getAge() {
            return age;
        }
    }
}
