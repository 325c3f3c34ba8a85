/*
 * Update check result: version code and name, a url, a force flag as an int and description text.
 */
package com.syvotor.liangqing.model;

/**
 * 版本信息
 */
public class VersionBean {
    private int version_code;
    private String version_name;
    private String url;
    private int force;
    private String description;

    public int getVersion_code() {
        return version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public String getUrl() {
        return url;
    }

    public int getForce() {
        return force;
    }

    public String getDescription() {
        return description;
    }
}
