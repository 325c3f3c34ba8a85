/*
 * One row of a ranking: a rose count and the user's avatar, name and sex.
 */
package com.syvotor.liangqing.model;

/**
 * 守护榜
 */
public class GuardRankBean {
    /**
     * Count kept as text, so sorting or arithmetic needs parsing first.
     */
    private String rose_cnt;
    private UserBean user;

    public String getRose_cnt() {
        return rose_cnt;
    }

    public UserBean getUser() {
        return user;
    }

    public static class UserBean {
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
