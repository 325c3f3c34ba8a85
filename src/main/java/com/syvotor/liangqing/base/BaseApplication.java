/*
 * Keeps a running count of activities that have been started but not yet stopped, and derives a
 * static foreground flag from it. The class registers itself for its own activity lifecycle
 * callbacks. Start and stop events change the count, and resume and stop events recompute the
 * flag. Every callback also logs the current count. Separately, the cache directory points to
 * external storage when that is mounted and usable.
 */
package com.syvotor.liangqing.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Static so any code can read it without a reference to the application; it is written only by
     * isForeground(), so it stays false until the first resume.
     */
    public static boolean isForeground;
    private String TAG = "----BaseApplication ";
    private int activityCount;

    @Override
    public void onCreate() {
        super.onCreate();
        // Without this registration none of the callbacks below fire, and the count and flag never
        // change.
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public File getCacheDir() {
        // Uses the external cache only when storage is mounted and the directory exists or can be
        // created; otherwise it falls back to the internal cache.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File externalCacheDir = getExternalCacheDir();
            if (externalCacheDir != null && (externalCacheDir.exists() || externalCacheDir.mkdirs())) {
                return externalCacheDir;
            }
        }
        return super.getCacheDir();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.e(TAG + "activityCount", "-----onActivityCreated=" + activityCount);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The count rises on start rather than create, so it tracks visible activities.
        activityCount++;
        Log.e(TAG + "activityCount", "-------onActivityStarted=" + activityCount);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.e(TAG + "activityCount", "-------onActivityResumed=" + activityCount);
        isForeground();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.e(TAG + "activityCount", "-------onActivityPaused=" + activityCount);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Switching from A to B starts B (count 2) before A stops (count 1), so the count never
        // reaches zero and the flag stays true.
        activityCount--;
        Log.e(TAG + "activityCount", "-------onActivityStopped=" + activityCount);
        isForeground();

    }

    /**
     * 根据已启动的 Activity 数量判定app是否在前台
     */
    public void isForeground() {
        // Zero started activities means the app is in the background.
        if (activityCount > 0) {
            isForeground = true;
        } else {
            isForeground = false;
        }
        Log.e(TAG + "activityCount=", activityCount + "-------isForeground=" + isForeground);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Log.e(TAG + "activityCount", "-------onActivitySaveInstanceState=" + activityCount);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.e(TAG + "activityCount", "-------onActivityDestroyed=" + activityCount);
    }


}
