/*
 * Serializable topic with an id, a name and a post count, so it can be put into an Intent or
 * Bundle.
 */
package com.syvotor.liangqing.model;

import java.io.Serializable;

/**
 * 话题
 */
public class DynamicTopic implements Serializable {
    private int id;
    private String name;
    /**
     * The count is text, not a number.
     */
    private String dynamic_count;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDynamic_count() {
        return dynamic_count;
    }
}
