/*
 * Keeps a single list of registered Activities so that they can be finished one at a time, by
 * class or all together; an Activity stays in the list until one of the finish methods removes it.
 */
package com.syvotor.liangqing.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 栈管理。
 */
public class AppManager {

    private static final AppManager instance = new AppManager();

    /**
     * Insertion-ordered; adding the same Activity twice lists it twice, and remove() drops only
     * one entry.
     */
    private final List<Activity> activityStack = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 移出栈并结束该 Activity（已在结束中的只移出）。
     */
    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // Removed before finishing, so an Activity that is already finishing still leaves the
        // list.
        activityStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 结束指定类的所有 Activity。
     */
    public void finishActivity(Class<?> cls) {
        // Iterates over a copy because finishActivity(Activity) removes entries from
        // activityStack, which would otherwise throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activityStack)) {
            // The class must match exactly; subclasses of cls are not finished.
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            finishActivity(activity);
        }
        // Clears any entries that remain, such as a duplicate of an Activity that was already
        // removed once.
        activityStack.clear();
    }

    /**
     * 退出应用。
     */
    public void AppExit(Context context) {
        // Only finishes the tracked Activities; the context argument is not used.
        finishAllActivity();
    }
}
