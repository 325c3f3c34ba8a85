/*
 * Registration payload holding the phone code, phone number, name, birthday, int sex and avatar.
 * The channel and tuid fields start at 8 and 1 unless a caller overwrites them.
 */
package com.syvotor.liangqing.model;

import java.io.Serializable;

/**
 * RegisterModel
 */
public class RegisterModel  implements Serializable {
    public String code; // 区号
    public String tel;
    public int channel = 8;
    public int tuid = 1; // 游客id
    public String name;
    public String birthday;
    public int sex;
    public String avatar;
}
