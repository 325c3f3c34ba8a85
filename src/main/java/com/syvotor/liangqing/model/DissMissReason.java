/*
 * Reason option that pairs display text with a mutable selected flag, which is false by default.
 */
package com.syvotor.liangqing.model;

import java.io.Serializable;

/**
 * DissMissReason
 */
public class DissMissReason implements Serializable {
    public String text;

    public boolean selected;
}
