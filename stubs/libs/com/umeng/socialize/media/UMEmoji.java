// Stand-in for Umeng share's UMEmoji: a shareable media item given by its URL.
package com.umeng.socialize.media;

public class UMEmoji extends UMediaObject {
    public UMEmoji(String url) {
        super(url);
    }
}
