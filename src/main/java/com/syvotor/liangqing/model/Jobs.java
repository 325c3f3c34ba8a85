/*
 * Like Job, but it also has an account string and its child list is typed as Job.
 */
package com.syvotor.liangqing.model;

import java.io.Serializable;
import java.util.List;

/**
 * Jobs
 */
public class Jobs implements Serializable {
    public int id;
    public String name;
    public String account;
    public String pid;
    public List<Job> child;
}
