/*
 * Plain membership row that links a rid and a uid with a status and timestamps.
 */
package com.syvotor.liangqing.model;

public class RoomMember {
    public int id;
    public String rid;
    public String uid;
    public String status;
    public String updated_at;
    public String created_at;
}
