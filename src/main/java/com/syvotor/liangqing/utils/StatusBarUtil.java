/*
 * Sets up an Activity's status bar: transparent with content laid beneath it, a solid color from a
 * resource, dark icons on API 23 and up, and views padded or sized by the bar height. The height
 * comes from the platform "status_bar_height" dimension and is 0 when that resource is missing.
 */
package com.syvotor.liangqing.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * 状态栏：颜色、透明、浅色模式、占位高度。
 */
public class StatusBarUtil {

    /**
     * 状态栏透明，内容延伸到状态栏下。
     */
    public static void transparencyBar(Activity activity) {
        Window window = activity.getWindow();
        // setStatusBarColor only takes effect with FLAG_TRANSLUCENT_STATUS cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // colorRes is a color resource id, resolved here, not a color value.
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /**
     * dark 为 true 时状态栏文字用深色；fullScreen 保持内容延伸到状态栏下。
     */
    public static void setLightStatusBar(Activity activity, boolean dark, boolean fullScreen) {
        // The system UI flags are replaced wholesale, so passing fullScreen false also drops
        // layout-under-bar flags set earlier; below API 23, dark has no effect.
        int flags = fullScreen ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE : 0;
        if (dark && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * 占位 View 的高度设为状态栏高度。
     */
    public static void setStatusViewAttr(View view, Context context) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // The view must already have layout params, since they are read and changed in place.
        lp.height = getStatusBarHeight(context);
        view.setLayoutParams(lp);
    }

    /**
     * 给标题栏加上状态栏高度的顶部内边距（固定高度时同时加高）。
     */
    public static void setPaddingSmart(View view, Context context) {
        int height = getStatusBarHeight(context);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only a fixed positive height is grown; MATCH_PARENT and WRAP_CONTENT are negative and
        // stay as they are. The padding is added every time, so two calls add the height twice.
        if (lp != null && lp.height > 0) {
            lp.height += height;
            view.setLayoutParams(lp);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
