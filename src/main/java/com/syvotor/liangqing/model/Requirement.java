/*
 * Serializable preferences record: the user's own education, pcode and income, the wanted ranges
 * and requirements, and timestamps.
 */
package com.syvotor.liangqing.model;

import java.io.Serializable;

/**
 * Requirement
 */
public class Requirement implements Serializable {
    public int id;
    public String uid;
    public String education;
    public String pcode;
    public String income;
    /**
     * The age and height bounds are strings, so they must be parsed before any numeric comparison.
     */
    public String min_age;
    public String max_age;
    public String min_height;
    public String max_height;
    public String requirement_education;
    public String requirement_income;
    public String requirement_pcode;
    public String updated_at;
    public String created_at;
}
