/*
 * Share payload like ShareFriendModel, but with an avatar in place of the logo.
 */
package com.syvotor.liangqing.model;

public class ShareRoomModel {
    public String url;
    public String title;
    public String content;
    public String avatar;
}
