package com.syvotor.liangqing.model;

public class EducationBean {
    public int code;
    public String name;
}
