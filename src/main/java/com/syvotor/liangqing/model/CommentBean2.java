/*
 * Holds a page of comments on a post: a total count and a list of comments, each with author
 * details, text, time, like state and count, and replies as a list of the same type.
 */
package com.syvotor.liangqing.model;

import java.util.List;

/**
 * 动态的评论（含回复）
 */
public class CommentBean2 {
    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String _id;
        private String uid;
        private String name;
        private String avatar;
        private String sex;
        private String age;
        private String description;
        private String created_at;
        /**
         * Along with like_size, the only mutable field, so a shown comment's like state and count
         * can be changed in place without reloading.
         */
        private int isLike;
        private int like_size;
        /**
         * Replies use the same DataBean type, so nesting goes as deep as the data does and each
         * reply can have its own items.
         */
        private List<DataBean> items;

        public String get_id() {
            return _id;
        }

        public String getUid() {
            return uid;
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

        public String getDescription() {
            return description;
        }

        public String getCreated_at() {
            return created_at;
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

        public List<DataBean> getItems() {
            return items;
        }
    }
}
