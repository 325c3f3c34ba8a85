/*
 * Sets up the share SDK and builds share actions for the app. init() configures the SDK and the
 * WEIXIN keys and keeps the UMShareAPI that the install checks need, so it must run before
 * obtainShareAction or any share* call. Each share* method builds a ShareAction whose board lists
 * only installed platforms, fills it with text, an image or per-platform link media, wraps the
 * caller's Callback as the result listener and opens the board. getInstance() returns the single
 * instance.
 */
package com.syvotor.liangqing.share;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareManager {

    private static final String APP_KEY = "YOUR_UMENG_APP_KEY";
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String APP_SECRET = "YOUR_WX_APP_SECRET";

    /**
     * Set by init(). isWxInstall and isQQInstall dereference it, so calling them before init()
     * throws NullPointerException.
     */
    private UMShareAPI mShareAPI;

    /**
     * Holder idiom: INSTANCE is created when Singleton is first used, and class initialization
     * makes that happen once.
     */
    public static final ShareManager getInstance() {
        return Singleton.INSTANCE;
    }

    private ShareManager() {

    }

    public void init(Context context) {
        UMConfigure.init(context, APP_KEY, "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        PlatformConfig.setWeixin(WX_APP_ID, APP_SECRET);
        mShareAPI = UMShareAPI.get(context);
    }

    /**
     * Does nothing before init().
     */
    public void release() {
        if (mShareAPI != null) {
            mShareAPI.release();
        }
    }

    /**
     * 微信是否安装
     */
    public boolean isWxInstall(Activity activity) {
        if (mShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
            return true;
        }
        return false;
    }

    /**
     * QQ是否安装
     */
    public boolean isQQInstall(Activity activity) {
        if (mShareAPI.isInstall(activity, SHARE_MEDIA.QQ)) {
            return true;
        }
        return false;
    }

    /**
     * 获取一个分享动作（微信好友，微信朋友圈，QQ，可按需调用setDisplayList(SHARE_MEDIA.xx, SHARE_MEDIA.xx, ...)）
     */
    public ShareAction obtainShareAction(Activity activity) {
        // This order is the board order: WEIXIN, WEIXIN_CIRCLE, then QQ, each only when its check
        // passes. With none listed, open() falls back to its default board.
        List<SHARE_MEDIA> displayList = new ArrayList<>();
        if (isWxInstall(activity)) {
            displayList.add(SHARE_MEDIA.WEIXIN);
            displayList.add(SHARE_MEDIA.WEIXIN_CIRCLE);
        }
        // If the QQ check throws, QQ is still listed.
        try {
            if (isQQInstall(activity)) {
                displayList.add(SHARE_MEDIA.QQ);
            }
        } catch (Exception e) {
            displayList.add(SHARE_MEDIA.QQ);
        }
        // Builds this package's ShareAction, so per-platform media and its board listeners apply.
        return new com.syvotor.liangqing.share.ShareAction(activity).setDisplayList(displayList.toArray(new SHARE_MEDIA[0]));
    }

    public void shareText(Activity activity, String text, Callback callback) {
        obtainShareAction(activity).withText(text).setCallback(wrapListener(callback)).open();
    }

    public void shareLocalImage(Activity activity, File file, Callback callback) {
        obtainShareAction(activity).withMedia(new UMImage(activity, file)).setCallback(wrapListener(callback)).open();
    }

    public void shareLink(Activity activity, String url, String title, String content, String thumb, Callback callback) {
        // Each platform gets its own UMWeb, but only QQ and WEIXIN get one. Tapping WEIXIN_CIRCLE
        // shares whatever media the content already holds; shareLinkWithCirCle adds the circle
        // entry.
        obtainShareAction(activity).withMedia(SHARE_MEDIA.QQ, obtainUMWeb(activity, url, title, thumb, content))
                .withMedia(SHARE_MEDIA.WEIXIN, obtainUMWeb(activity, url, title, thumb, content))
                .setCallback(wrapListener(callback)).open();
    }

    public void shareLinkWithCirCle(Activity activity, String url, String title, String content, String thumb, Callback callback) {
        obtainShareAction(activity).withMedia(SHARE_MEDIA.QQ, obtainUMWeb(activity, url, title, thumb, content))
                .withMedia(SHARE_MEDIA.WEIXIN, obtainUMWeb(activity, url, title, thumb, content))
                .withMedia(SHARE_MEDIA.WEIXIN_CIRCLE, obtainUMWeb(activity, url, title, thumb, content))
                .setCallback(wrapListener(callback)).open();
    }

    /**
     * The thumb string is turned into a UMImage, and desc receives the callers' content argument.
     */
    private UMWeb obtainUMWeb(Context context, String url, String title, String thumb, String desc) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setThumb(new UMImage(context, thumb));
        web.setDescription(desc);
        return web;
    }

    /**
     * Passed to requestPermissions, and the activity's permission-result callback gets it back to
     * recognise this request.
     */
    public static final int REQUEST_CODE_PERMISSION = 291;

    /**
     * 敏感权限申请
     */
    public void requestPermission(Activity activity) {
        // Runtime permission requests exist only from API 23 (M) on; below that, nothing is
        // requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS};
            ActivityCompat.requestPermissions(activity, mPermissionList, REQUEST_CODE_PERMISSION);
        }
    }

    /**
     * Folds the four listener callbacks into one method. errorMessage is the Throwable on FAILURE
     * and null for the other events.
     */
    public interface Callback {

        int START = 0;
        int SUCCESS = 1;
        int FAILURE = 2;
        int CANCEL = 3;

        /**
         * 回调事件
         *
         * @param event        START，SUCCESS , FAILURE , CANCEL
         */
        void onEvent(int event, Object errorMessage);
    }

    /**
     * The platform argument is dropped, so the caller cannot tell which platform an event came
     * from. callback must not be null, since each method calls it directly.
     */
    private UMShareListener wrapListener(Callback callback) {
        return new UMShareListener() {
            /**
             * @descrption 分享开始的回调
             * @param platform 平台类型
             */
            @Override
            public void onStart(SHARE_MEDIA platform) {
                callback.onEvent(Callback.START, null);
            }

            /**
             * @descrption 分享成功的回调
             * @param platform 平台类型
             */
            @Override
            public void onResult(SHARE_MEDIA platform) {
                callback.onEvent(Callback.SUCCESS, null);
            }

            /**
             * @descrption 分享失败的回调
             * @param platform 平台类型
             * @param t 错误原因
             */
            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                callback.onEvent(Callback.FAILURE, t);
            }

            /**
             * @descrption 分享取消的回调
             * @param platform 平台类型
             */
            @Override
            public void onCancel(SHARE_MEDIA platform) {
                callback.onEvent(Callback.CANCEL, null);
            }
        };
    }

    static class Singleton {
        public static final ShareManager INSTANCE = new ShareManager();
    }
}
