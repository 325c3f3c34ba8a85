package com.syvotor.liangqing.model;

public class Province {
    public String code;
    public String name;
}
