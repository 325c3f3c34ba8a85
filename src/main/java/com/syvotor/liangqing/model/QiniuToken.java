/*
 * Upload token that carries its domain string and a long expires value.
 */
package com.syvotor.liangqing.model;

/**
 * 七牛token
 */
public class QiniuToken {
    public String domain;
    public String token;
    public long expires;
}
