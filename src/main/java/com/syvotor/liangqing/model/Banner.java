/*
 * Serializable banner entry holding its file, link, type, name, start and end strings and an
 * enabled value. RoomIndexList carries a list of these entries.
 */
package com.syvotor.liangqing.model;

import java.io.Serializable;

/**
 * Banner
 */
public class Banner implements Serializable {
    public int id;
    public String cid;
    public String type;
    public String name;
    public String file;
    public String link;
    public String start;
    public String end;
    public String enabled;
}
