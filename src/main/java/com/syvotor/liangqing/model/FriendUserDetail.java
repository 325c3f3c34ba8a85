/*
 * Holds another user's profile page: a user record with identity and match details such as age,
 * height, occupation, education, marriage and housing, and a list of photos by file name.
 */
package com.syvotor.liangqing.model;

import java.util.List;

/**
 * 他人主页资料
 */
public class FriendUserDetail {
    private UserBean user;
    /**
     * Photos, each only a file name.
     */
    private List<PicsBean> pics;

    public UserBean getUser() {
        return user;
    }

    public List<PicsBean> getPics() {
        return pics;
    }

    public static class PicsBean {
        private String filename;

        public String getFilename() {
            return filename;
        }

        /**
         * The only setter in this model, so a photo entry can be built locally as well as parsed.
         */
        public void setFilename(String filename) {
            this.filename = filename;
        }
    }

    public static class UserBean {
        /**
         * Every profile field is a string, age and height included, so numeric use needs parsing
         * first.
         */
        private String lid;
        private String name;
        private String avatar;
        private String sex;
        private String age;
        private String think;
        private String height;
        private String requirement;
        private String occupation;
        private String education;
        private String marriage;
        private String house;

        public String getLid() {
            return lid;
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

        public String getThink() {
            return think;
        }

        public String getHeight() {
            return height;
        }

        public String getRequirement() {
            return requirement;
        }

        public String getOccupation() {
            return occupation;
        }

        public String getEducation() {
            return education;
        }

        public String getMarriage() {
            return marriage;
        }

        public String getHouse() {
            return house;
        }
    }
}
