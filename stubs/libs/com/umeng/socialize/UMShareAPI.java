// Stand-in for Umeng share's UMShareAPI: no platform app (WeChat, QQ, Weibo) is installed on this device, so every share fails with "not installed".
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static UMShareAPI instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    public void doShare(Activity activity, final ShareAction action, final UMShareListener listener) {
        final SHARE_MEDIA platform = action.getPlatform();
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(platform, new Throwable("没有安装" + (platform == null ? "分享平台" : platform.toSnsPlatform().mShowWord) + "客户端"));
            }
        });
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
    }
}
