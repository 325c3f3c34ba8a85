// Stand-in for Umeng share's UMImage: an image from a file or a URL.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage extends UMediaObject {
    public UMImage(Context context, File file) {
        super(file.getAbsolutePath());
    }

    public UMImage(Context context, String url) {
        super(url);
    }
}
