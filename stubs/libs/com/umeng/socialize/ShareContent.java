// Stand-in for Umeng share's ShareContent: what is shared.
package com.umeng.socialize;

import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;

import java.io.File;

public class ShareContent {
    public String mText;
    public String subject;
    public File file;
    public File app;
    public UMediaObject mMedia;
    public UMImage[] mMedias;
    public String mFollow;
    public UMImage mExtra;
}
