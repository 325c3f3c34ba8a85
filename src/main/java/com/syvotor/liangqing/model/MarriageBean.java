package com.syvotor.liangqing.model;

public class MarriageBean {
    public int code;
    public String name;
}
