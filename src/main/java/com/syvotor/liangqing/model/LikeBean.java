/*
 * Mutable holder for a single int like count, which stays zero until setLikeNum is called.
 */
package com.syvotor.liangqing.model;

public class LikeBean {
    /**
     * 喜欢数
     */
    private int likeNum;

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }
}
