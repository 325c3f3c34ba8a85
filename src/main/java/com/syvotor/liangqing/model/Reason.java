/*
 * Serializable wrapper around a single isInvite flag, which is false by default.
 */
package com.syvotor.liangqing.model;

import java.io.Serializable;

/**
 * Reason
 */
public class Reason implements Serializable {
    public boolean isInvite;
}
