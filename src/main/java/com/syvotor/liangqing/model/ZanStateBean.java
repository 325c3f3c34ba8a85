/*
 * Mutable marker that tells which comment row to replace. It holds a father flag, false by
 * default, plus a parent position and a child position.
 */
package com.syvotor.liangqing.model;

public class ZanStateBean {

    /**
     * 父评论还是子评论
     */
    private Boolean father = false;
    /**
     * 第几个父需要替换
     */
    private int fatherPositioon;
    /**
     * 第几个子需要替换
     */
    private int childPositioon;

    /**
     * Returns a boxed value; setFather(null) is stored as it is, so unboxing the result would
     * throw.
     */
    public Boolean getFather() {
        return father;
    }

    public void setFather(Boolean father) {
        this.father = father;
    }

    public int getFatherPositioon() {
        return fatherPositioon;
    }

    public void setFatherPositioon(int fatherPositioon) {
        this.fatherPositioon = fatherPositioon;
    }

    /**
     * Both positions default to 0 until their setters run.
     */
    public int getChildPositioon() {
        return childPositioon;
    }

    public void setChildPositioon(int childPositioon) {
        this.childPositioon = childPositioon;
    }
}
