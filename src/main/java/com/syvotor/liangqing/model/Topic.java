/*
 * Serializable id and name pair for a topic.
 */
package com.syvotor.liangqing.model;

import java.io.Serializable;

/**
 * Topic
 */
public class Topic implements Serializable {
    public int id;
    public String name;
}
