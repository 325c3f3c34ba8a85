/*
 * Serializable money entry holding an id, the owner's uid, a description, the amount and status as
 * strings, and update and creation timestamps.
 */
package com.syvotor.liangqing.model;

import java.io.Serializable;

/**
 * Money
 */
public class MoneyDetail implements Serializable {
    public int id;
    public String uid;
    public String description;
    public String money;
    public String status;
    public String updated_at;
    public String created_at;
}
