/*
 * Tab title with an id and a name; only the name can be read back.
 */
package com.syvotor.liangqing.model;

/**
 * 标签页标题
 */
public class StatusBean {
    private int id;
    private String name;

    public StatusBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
