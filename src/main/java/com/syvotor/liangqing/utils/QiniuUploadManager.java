/*
 * Uploads one file to Qiniu storage and reports progress through OnUploadListener. onStartUpload
 * fires first, then progress calls. On success, onUploadBlockComplete is followed by
 * onUploadCompleted; a cancel gives onUploadCancel, and anything else gives onUploadFailed with
 * the error text. Each upload builds a fresh UploadManager from configuration(), so a changed
 * liangqing.server property takes effect on the next upload. QiniuUploadFile carries the path,
 * key, MIME type and upload token for one upload.
 */
package com.syvotor.liangqing.utils;

import android.content.Context;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import org.json.JSONObject;

/**
 * 七牛文件上传（视频、头像），带进度回调。
 * 上传主机：系统属性 liangqing.server 存在时为其下的 /qiniu，否则为七牛默认主机（每次上传时读取）。
 */
public class QiniuUploadManager {

    private static QiniuUploadManager instance;

    /**
     * The Context argument is unused; synchronization keeps lazy creation to a single instance
     * across threads.
     */
    public static synchronized QiniuUploadManager getInstance(Context context) {
        if (instance == null) {
            instance = new QiniuUploadManager();
        }
        return instance;
    }

    public static Configuration configuration() {
        String server = System.getProperty("liangqing.server");
        if (server == null) {
            return new Configuration.Builder().build();
        }
        boolean https = server.startsWith("https://");
        String host = server.replaceFirst("^https?://", "").replaceAll("/+$", "") + "/qiniu";
        return new Configuration.Builder()
                .zone(new FixedZone(new String[]{host}))
                .useHttps(https)
                .build();
    }

    public void upload(QiniuUploadFile file, final OnUploadListener listener) {
        listener.onStartUpload();
        // No extra parameters, CRC checking off, and no cancellation signal; only the MIME type
        // and the progress relay are set.
        UploadOptions options = new UploadOptions(null, file.getMimeType(), false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                listener.onUploadProgress(key, percent);
            }
        }, null);
        new UploadManager(configuration()).put(file.getFilePath(), file.getKey(), file.getToken(), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // The completion handler picks exactly one outcome callback: success, cancel, or
                // failure with info.error as the message.
                if (info.isOK()) {
                    listener.onUploadBlockComplete(key);
                    listener.onUploadCompleted();
                } else if (info.isCancelled()) {
                    listener.onUploadCancel();
                } else {
                    listener.onUploadFailed(key, info.error);
                }
            }
        }, options);
    }

    public static class QiniuUploadFile {
        private final String filePath;
        private final String key;
        private final String mimeType;
        private final String token;

        public QiniuUploadFile(String filePath, String key, String mimeType, String token) {
            this.filePath = filePath;
            this.key = key;
            this.mimeType = mimeType;
            this.token = token;
        }

        public String getFilePath() {
            return filePath;
        }

        public String getKey() {
            return key;
        }

        public String getMimeType() {
            return mimeType;
        }

        public String getToken() {
            return token;
        }
    }

    public interface OnUploadListener {
        void onStartUpload();

        void onUploadProgress(String key, double percent);

        void onUploadFailed(String key, String error);

        void onUploadBlockComplete(String key);

        void onUploadCompleted();

        void onUploadCancel();
    }
}
