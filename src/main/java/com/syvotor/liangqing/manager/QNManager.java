/*
 * Uploads files or data to Qiniu through one shared UploadManager and caches the upload token, its
 * expiry and the storage domain in static fields. updateToken fetches again only after expiry, and
 * uploads take the token as an explicit argument.
 */
package com.syvotor.liangqing.manager;

import com.syvotor.liangqing.model.QiniuToken;
import com.syvotor.liangqing.network.HttpCallBack;
import com.syvotor.liangqing.network.OKWrapper;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.utils.AppUtils;
import com.syvotor.liangqing.utils.HttpParamsUtils;
import com.syvotor.liangqing.utils.QiniuUploadManager;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.LinkedHashMap;

public class QNManager {

    private static UploadManager uploadManager = new UploadManager(QiniuUploadManager.configuration());

    /**
     * Expiry moment for the cached token; it starts at 0, so the first updateToken call always
     * fetches.
     */
    private static long time;

    public static String token;

    public static String domain;

    public static void upload(File data, String key, String token, UpCompletionHandler handler) {
        uploadManager.put(data, key, token, handler, null);
    }

    public static void upload(String data, String key, String token, UpCompletionHandler handler) {
        uploadManager.put(data, key, token, handler, null);
    }

    public static boolean updateToken(UpdateTokenListener listener) {
        // While the token is still valid this returns true without calling the listener, and
        // callers then use the static token.
        if (System.currentTimeMillis() < time) return true;
        OKWrapper.http(OKWrapper.api().qiniuToken(HttpParamsUtils.addCommonParams(new LinkedHashMap<>())),
                new HttpCallBack<QiniuToken>() {
                    @Override
                    public void onError() {
                        AppUtils.showToast("网络错误");
                    }

                    @Override
                    public void onSuccess(ResponseResult<QiniuToken> result) {
                        if (result != null && result.data != null) {
                            // Expiry is the current millis plus expires minus 10; for example, now
                            // 1,000 and expires 3,600 give 4,590.
                            time = System.currentTimeMillis() + result.data.expires - 10L;
                            token = result.data.token;
                            listener.onToken(result.data.token);
                            // domain is assigned after the listener runs, so the listener still
                            // sees the previous domain.
                            domain = result.data.domain;
                        }
                    }
                });
        return false;
    }

    public interface UpdateTokenListener {
        void onToken(String token);
    }

}
