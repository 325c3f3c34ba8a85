/*
 * Holds the single upload token string.
 */
package com.syvotor.liangqing.model;

/**
 * 七牛上传token
 */
public class QiniuTokenBean {
    private String token;

    public String getToken() {
        return token;
    }
}
