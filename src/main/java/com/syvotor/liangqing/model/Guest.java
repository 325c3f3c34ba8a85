/*
 * Serializable guest summary holding the name, pname, age, sex and avatar, all as strings.
 */
package com.syvotor.liangqing.model;

import java.io.Serializable;

/**
 * 房间列表嘉宾
 */
public class Guest implements Serializable {
    public String pname;
    public String age;
    public String sex;
    public String name;
    public String avatar;
}
