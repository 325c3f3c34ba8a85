/*
 * Serializable wrapper around a single notice string; RoomVedio carries a list of these.
 */
package com.syvotor.liangqing.model;

import java.io.Serializable;

/**
 * Notice
 */
public class Notice implements Serializable {
    public String notice;
}
