/*
 * Plain holder for one dynamic topic: a numeric id, plus name, description, uid, count fields and
 * timestamp fields, all held as strings.
 */
package com.syvotor.liangqing.event;

/**
 * 获取动态话题集合
 */

public class DynamicTopicEvent {

    public int id;
    public String name;
    public String description;
    public String uid;
    public String dynamic_count;
    public String view_size;
    public String like_size;
    public String comment_size;
    public String file;
    public String created_at;
    public String updated_at;
    public String deleted_at;
}
