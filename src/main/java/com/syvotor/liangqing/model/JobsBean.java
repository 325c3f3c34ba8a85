package com.syvotor.liangqing.model;

import java.util.List;

/**
 * 职业（含子职业）
 */
public class JobsBean {
    public String pid;
    public String name;
    public List<JobsBean> child;

    public String getName() {
        return name;
    }

    public List<JobsBean> getChild() {
        return child;
    }
}
