/* Stand-in for LiteAV's TXLivePlayConfig: the play settings that the app sets, kept as given. */
package com.tencent.rtmp;

public class TXLivePlayConfig {
    boolean autoAdjustCacheTime;
    float cacheTime;
    int videoBlockThreshold;
    int connectRetryCount;
    int connectRetryInterval;
    boolean enableAEC;

    public void setAutoAdjustCacheTime(boolean auto) {
        autoAdjustCacheTime = auto;
    }

    public void setCacheTime(float seconds) {
        cacheTime = seconds;
    }

    public void setVideoBlockThreshold(int ms) {
        videoBlockThreshold = ms;
    }

    public void setConnectRetryCount(int count) {
        connectRetryCount = count;
    }

    public void setConnectRetryInterval(int seconds) {
        connectRetryInterval = seconds;
    }

    public void enableAEC(boolean enable) {
        enableAEC = enable;
    }
}
