/*
 * Serializable entry holding a rose string, a description and a creation time.
 */
package com.syvotor.liangqing.model;

import java.io.Serializable;

/**
 * HeartDetail
 */
public class HeartDetail implements Serializable {
    public String rose;
    public String description;
    public String created_at;
}
