/*
 * Stand-in for LiteAV's TXLivePlayer (the served SDK is native): a live player as a plain device.
 * Nothing is fetched or decoded; a play started on a URL of the given play type reports connect and
 * play begin, and stopping it reports play end, to the listener on the main thread.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_LIVE_RTMP_ACC = 5;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TXLivePlayConfig config = new TXLivePlayConfig();
    private ITXLivePlayListener listener;
    private TXCloudVideoView playerView;
    private String playUrl;
    private boolean paused;
    private int renderMode;
    private int renderRotation;

    public TXLivePlayer(Context context) {
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    /** Returns 0 when playing starts, -1 for an empty URL, -2 for a URL the play type does not take. */
    public int startPlay(String url, int playType) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        boolean rtmp = url.startsWith("rtmp://");
        boolean flv = (url.startsWith("http://") || url.startsWith("https://")) && url.contains(".flv");
        if ((playType == PLAY_TYPE_LIVE_RTMP || playType == PLAY_TYPE_LIVE_RTMP_ACC) ? !rtmp
                : (playType != PLAY_TYPE_LIVE_FLV || !flv)) {
            return -2;
        }
        playUrl = url;
        paused = false;
        report(TXLiveConstants.PLAY_EVT_CONNECT_SUCC, "已连接服务器");
        report(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, "视频播放开始");
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        if (playUrl != null) {
            playUrl = null;
            report(TXLiveConstants.PLAY_EVT_PLAY_END, "视频播放结束");
        }
        return 0;
    }

    public boolean isPlaying() {
        return playUrl != null && !paused;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    private void report(final int event, String message) {
        final Bundle param = new Bundle();
        param.putString(TXLiveConstants.EVT_DESCRIPTION, message);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPlayEvent(event, param);
                }
            }
        });
    }
}
