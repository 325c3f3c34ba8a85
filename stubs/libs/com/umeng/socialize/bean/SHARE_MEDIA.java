// Stand-in for Umeng share's SHARE_MEDIA: the share platforms, each with its board button.
package com.umeng.socialize.bean;

import com.umeng.socialize.shareboard.SnsPlatform;

public enum SHARE_MEDIA {
    WEIXIN("微信", "wechat"),
    WEIXIN_CIRCLE("微信朋友圈", "wxcircle"),
    QQ("QQ", "qq"),
    SINA("新浪微博", "sina");

    private final String showWord;
    private final String keyword;

    SHARE_MEDIA(String showWord, String keyword) {
        this.showWord = showWord;
        this.keyword = keyword;
    }

    public SnsPlatform toSnsPlatform() {
        SnsPlatform platform = createSnsPlatform(showWord, keyword, "umeng_socialize_" + keyword, "umeng_socialize_" + keyword + "_gray", ordinal());
        platform.mPlatform = this;
        return platform;
    }

    public static SnsPlatform createSnsPlatform(String showWord, String keyword, String icon, String grayIcon, int index) {
        SnsPlatform platform = new SnsPlatform();
        platform.mShowWord = showWord;
        platform.mKeyword = keyword;
        platform.mIcon = icon;
        platform.mGrayIcon = grayIcon;
        platform.mIndex = index;
        return platform;
    }
}
