/*
 * Share payload holding a url, a title, content text and a logo string.
 */
package com.syvotor.liangqing.model;

public class ShareFriendModel {
    public String url;
    public String title;
    public String content;
    public String logo;
}
