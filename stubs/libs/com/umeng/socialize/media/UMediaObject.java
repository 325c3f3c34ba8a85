// Stand-in for Umeng share's UMediaObject: a piece of media to share, known by its URL or path.
package com.umeng.socialize.media;

public abstract class UMediaObject {
    protected final String url;

    protected UMediaObject(String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }
}
