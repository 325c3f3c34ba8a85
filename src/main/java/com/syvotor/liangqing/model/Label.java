/*
 * Serializable id and name pair, used as the label field in both MineDetail and RoomInfo.
 */
package com.syvotor.liangqing.model;

import java.io.Serializable;

public class Label implements Serializable {
    public int id;
    public String name;
}
