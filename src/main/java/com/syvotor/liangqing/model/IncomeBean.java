package com.syvotor.liangqing.model;

public class IncomeBean {
    public int code;
    public String name;
}
