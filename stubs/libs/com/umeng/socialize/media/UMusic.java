// Stand-in for Umeng share's UMusic: a shareable media item given by its URL.
package com.umeng.socialize.media;

public class UMusic extends UMediaObject {
    public UMusic(String url) {
        super(url);
    }
}
