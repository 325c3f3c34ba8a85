/*
 * Serializable picture record holding an id, the owner's uid, a file name and an enabled string.
 */
package com.syvotor.liangqing.model;

import java.io.Serializable;

/**
 * Avatar
 */
public class Avatar implements Serializable {
    public int id;
    public String uid;
    public String filename;
    public String enabled;
}
