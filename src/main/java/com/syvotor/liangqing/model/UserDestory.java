/*
 * Serializable request holding an int reason code and a supplement string.
 */
package com.syvotor.liangqing.model;

import java.io.Serializable;

/**
 * Destory
 */
public class UserDestory implements Serializable {
    public int reason;
    public String supplement;

}
