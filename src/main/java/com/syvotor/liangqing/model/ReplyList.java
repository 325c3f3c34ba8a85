/*
 * Holds comments on the user's posts: each entry has the post id, the commenter's uid and text,
 * and reuses FriendLikeList's file and user types for the post's file and the commenter's profile.
 */
package com.syvotor.liangqing.model;

import java.util.List;

/**
 * 评论我的动态的人
 */
public class ReplyList {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int dynamic_id;
        private String uid;
        private String description;
        private FriendLikeList.FilesBean files;
        private FriendLikeList.UserBean user;

        public int getDynamic_id() {
            return dynamic_id;
        }

        public String getDescription() {
            return description;
        }

        public String getUid() {
            return uid;
        }

        public FriendLikeList.FilesBean getFiles() {
            return files;
        }

        public FriendLikeList.UserBean getUser() {
            return user;
        }
    }
}
