/*
 * Serializable id and name pair with the same shape as Label.
 */
package com.syvotor.liangqing.model;

import java.io.Serializable;

/**
 * Guard
 */
public class GuardLabel implements Serializable {
    public int id;
    public String name;

}
