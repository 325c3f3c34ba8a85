/*
 * Stand-in for LiteAV's TXLivePusher (the served SDK is native): a camera and RTMP pusher as a plain
 * device. Nothing is captured or sent; a push started on an rtmp:// URL reports connect and push
 * begin to the listener on the main thread.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TXLivePushConfig config = new TXLivePushConfig();
    private ITXLivePushListener listener;
    private TXCloudVideoView previewView;
    private String pushUrl;
    private boolean paused;
    private boolean mute;
    private boolean mirror;

    private final Context context;

    public TXLivePusher(Context context) {
        this.context = context;
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config;
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    public void startCameraPreview(TXCloudVideoView view) {
        previewView = view;
        report(TXLiveConstants.PUSH_EVT_OPEN_CAMERA_SUCC, "打开摄像头成功");
    }

    public void stopCameraPreview(boolean clearLastImage) {
        previewView = null;
    }

    /** Returns 0 when the push starts, -1 for an empty or non-RTMP URL. */
    public int startPusher(String url) {
        if (url == null || !url.startsWith("rtmp://")) {
            return -1;
        }
        if (TXLiveBase.getInstance().licenceRefused(context)) {
            return -5;
        }
        pushUrl = url;
        paused = false;
        report(TXLiveConstants.PUSH_EVT_CONNECT_SUCC, "已经连接推流服务器");
        report(TXLiveConstants.PUSH_EVT_PUSH_BEGIN, "已经与服务器握手完毕,开始推流");
        return 0;
    }

    public void stopPusher() {
        pushUrl = null;
        paused = false;
    }

    public boolean isPushing() {
        return pushUrl != null;
    }

    public void pausePusher() {
        paused = true;
    }

    public void resumePusher() {
        paused = false;
    }

    public boolean setBeautyFilter(int style, int beautyLevel, int whiteningLevel, int ruddyLevel) {
        return inRange(beautyLevel) && inRange(whiteningLevel) && inRange(ruddyLevel);
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean setMirror(boolean mirror) {
        this.mirror = mirror;
        return true;
    }

    private static boolean inRange(int level) {
        return level >= 0 && level <= 9;
    }

    private void report(final int event, String message) {
        final Bundle param = new Bundle();
        param.putString(TXLiveConstants.EVT_DESCRIPTION, message);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPushEvent(event, param);
                }
            }
        });
    }
}
