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
        private FilesBean files;
        private UserBean user;

        public int getDynamic_id() {
            return dynamic_id;
        }

        public String getDescription() {
            return description;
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
