/*
 * Serializable wrapper that carries a single openid string.
 */
package com.syvotor.liangqing.model;

import java.io.Serializable;

/**
 * UidModel
 */
public class UidModel implements Serializable {
    public String openid;
}
