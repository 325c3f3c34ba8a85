package com.syvotor.liangqing.model;

import java.io.Serializable;

/**
 * 管理员设置
 */
public class SetAdmin implements Serializable {

    /**
     * isAdmin
     */
    public int isAdmin;

    /**
     * 被设置用户id
     */
    public String admin_uid;


    /**
     * 被设置用户性别
     */
    public String admin_sex;

    /**
     * 被设置用户名称
     */
    public String admin_name;

}
