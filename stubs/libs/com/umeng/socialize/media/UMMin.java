// Stand-in for Umeng share's UMMin: a shareable media item given by its URL.
package com.umeng.socialize.media;

public class UMMin extends UMediaObject {
    public UMMin(String url) {
        super(url);
    }
}
