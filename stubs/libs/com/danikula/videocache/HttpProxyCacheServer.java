// Stand-in for AndroidVideoCache's HttpProxyCacheServer: no local caching proxy here, so the URL to play is the original one.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {
    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
