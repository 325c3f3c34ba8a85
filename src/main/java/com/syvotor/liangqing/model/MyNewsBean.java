/*
 * Holds a list of posts: each has its text, place, time, view and comment counts, review status,
 * like and friend flags, an attached file, its topic and the author's profile with a live flag.
 * Only the like flag and like count can change after parsing, so a like toggle can be shown
 * without reloading.
 */
package com.syvotor.liangqing.model;

import java.util.List;

/**
 * 动态列表
 */
public class MyNewsBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Post id is an int while uid is a string.
         */
        private int id;
        private String uid;
        private String description;
        private String address;
        private String created_at;
        /**
         * View and comment counts are strings while like_size is an int.
         */
        private String view_size;
        private String comment_size;
        /**
         * 审核状态："0" 审核中，"1" 通过，"2" 未通过
         */
        private String status;
        /**
         * Int like flag, updated together with like_size through the setters.
         */
        private int isLike;
        private int like_size;
        private int isFriend;
        /**
         * One file per post.
         */
        private FilesBean files;
        private TopicBean topic;
        private UserBean user;

        public int getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }

        public String getDescription() {
            return description;
        }

        public String getAddress() {
            return address;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getView_size() {
            return view_size;
        }

        public String getComment_size() {
            return comment_size;
        }

        public String getStatus() {
            return status;
        }

        public int getIsLike() {
            return isLike;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public int getLike_size() {
            return like_size;
        }

        public void setLike_size(int like_size) {
            this.like_size = like_size;
        }

        public int getIsFriend() {
            return isFriend;
        }

        public FilesBean getFiles() {
            return files;
        }

        public TopicBean getTopic() {
            return topic;
        }

        public UserBean getUser() {
            return user;
        }
    }

    /**
     * These nested types are this class's own; the like and reply lists use FriendLikeList's types
     * instead.
     */
    public static class FilesBean {
        private String file;

        public String getFile() {
            return file;
        }
    }

    public static class TopicBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class UserBean {
        /**
         * Unlike the post's uid string, the author id here is an int.
         */
        private int id;
        private String name;
        private String avatar;
        private String sex;
        private String age;
        private int isLive;

        public int getId() {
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

        public String getAge() {
            return age;
        }

        public int getIsLive() {
            return isLive;
        }
    }
}
