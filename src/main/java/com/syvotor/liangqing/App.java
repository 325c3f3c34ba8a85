/*
 * Application subclass that, on startup, stores itself in a static field for global access, sets
 * up toasts and logging, creates and registers the WeChat API object, starts the IM UI kit and
 * initialises the share manager. A video caching proxy is created lazily on first request and then
 * reused.
 */
package com.syvotor.liangqing;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;
import com.hjq.toast.ToastUtils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.syvotor.liangqing.base.BaseApplication;
import com.syvotor.liangqing.base.BaseContent;
import com.syvotor.liangqing.share.ShareManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

/**
 * 应用入口：保存实例、微信 API、视频缓存代理，并初始化各 SDK。
 */
public class App extends BaseApplication {

    /**
     * Set in onCreate and null before that, so getApp must not be relied on earlier.
     */
    private static App app;

    public IWXAPI wxApi;

    private HttpProxyCacheServer proxy;

    public static App getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        ToastUtils.init(this);
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
        wxApi = WXAPIFactory.createWXAPI(this, BaseContent.APP_ID, true);
        // Registered with the same id it was created with, before anything uses the API object.
        wxApi.registerApp(BaseContent.APP_ID);
        TUIKit.init(this, BaseContent.SDKAPPID, TUIKitConfigs.getConfigs());
        ShareManager.getInstance().init(this);
    }

    /**
     * 视频边下边播的本地代理，首次使用时创建。
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        App app = (App) context.getApplicationContext();
        // Kept on the application object, so every caller shares one proxy and its cache.
        if (app.proxy == null) {
            app.proxy = new HttpProxyCacheServer(app);
        }
        return app.proxy;
    }
}
