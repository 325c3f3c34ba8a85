// Stand-in for Umeng share's UMVideo: a shareable media item given by its URL.
package com.umeng.socialize.media;

public class UMVideo extends UMediaObject {
    public UMVideo(String url) {
        super(url);
    }
}
