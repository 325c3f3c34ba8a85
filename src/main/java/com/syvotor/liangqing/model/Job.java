/*
 * Serializable node holding an id, a name, a parent id and a raw, untyped child list.
 */
package com.syvotor.liangqing.model;

import java.io.Serializable;
import java.util.List;

/**
 * Job
 */
public class Job implements Serializable {
    public int id;
    public String name;
    public String pid;
    public List child;
}
