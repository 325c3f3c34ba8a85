/*
 * Serializable bundle of a user's name and avatar together with a room ID and a title.
 */
package com.syvotor.liangqing.model;

import java.io.Serializable;

public class PlayEventLogin implements Serializable {
    public String userName;
    public String userAvatar;
    public String roomID;
    public String title;

}
