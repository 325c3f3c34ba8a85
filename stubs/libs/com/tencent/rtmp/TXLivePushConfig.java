/* Stand-in for LiteAV's TXLivePushConfig: the push settings that the app sets, kept as given. */
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePushConfig {
    boolean touchFocus = true;
    boolean frontCamera = true;
    int videoResolution;
    int videoFPS = 15;
    int videoBitrate;
    boolean enableAEC;
    boolean enableNearestIP;
    Bitmap pauseImg;

    public void setTouchFocus(boolean touchFocus) {
        this.touchFocus = touchFocus;
    }

    public void setFrontCamera(boolean front) {
        frontCamera = front;
    }

    public void setVideoResolution(int resolution) {
        videoResolution = resolution;
    }

    public void setVideoFPS(int fps) {
        videoFPS = fps;
    }

    public void setVideoBitrate(int bitrate) {
        videoBitrate = bitrate;
    }

    public void enableAEC(boolean enable) {
        enableAEC = enable;
    }

    public void enableNearestIP(boolean enable) {
        enableNearestIP = enable;
    }

    public void setPauseImg(Bitmap bitmap) {
        pauseImg = bitmap;
    }
}
