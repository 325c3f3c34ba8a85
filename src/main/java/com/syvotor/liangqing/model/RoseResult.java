/*
 * Serializable wrapper around a single rose string.
 */
package com.syvotor.liangqing.model;

import java.io.Serializable;

/**
 * RoseResult
 */
public class RoseResult implements Serializable {
    public String rose;
}
