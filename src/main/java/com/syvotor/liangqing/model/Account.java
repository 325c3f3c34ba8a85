/*
 * Serializable record that pairs an account string and a name with the owner's uid and its update
 * and creation times.
 */
package com.syvotor.liangqing.model;

import java.io.Serializable;

/**
 * Account
 */
public class Account implements Serializable {
    public int id;
    public String uid;
    public String account;
    public String name;
    public String updated_at;
    public String created_at;
}
