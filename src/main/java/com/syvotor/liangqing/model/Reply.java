/*
 * Serializable reference to a reply's author, holding an _id string, a uid and a name.
 */
package com.syvotor.liangqing.model;

import java.io.Serializable;

/**
 * Reply
 */
public class Reply implements Serializable {
    public String _id;
    public String uid;
    public String name;
}
