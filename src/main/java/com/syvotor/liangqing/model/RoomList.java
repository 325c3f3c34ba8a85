/*
 * Serializable page of RoomIndexList rows together with a total count.
 */
package com.syvotor.liangqing.model;

import java.io.Serializable;
import java.util.List;

/**
 * 房间data
 */
public class RoomList implements Serializable {
    public int total;
    public List<RoomIndexList> data;
}
