/*
 * Companion status bar helpers: dark-icon mode with content always laid under the bar, a
 * placeholder height taken from StatusBarUtil, and an image mode that tints the bar black at a
 * chosen alpha and pushes one view down by the bar height.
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

/**
 * 状态栏：图片沉浸、原生浅色模式、占位高度。
 */
public class StatusBarUtils {

    /**
     * dark 为 true 时状态栏文字用深色，内容始终延伸到状态栏下。
     */
    public static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        // Both branches replace all system UI flags; below API 23 or with dark false, the
        // dark-icon flag is left out.
        if (dark && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    public static void setStatusViewAttr(View view, Context context) {
        StatusBarUtil.setStatusViewAttr(view, context);
    }

    /**
     * 图片延伸到状态栏下，状态栏为 statusBarAlpha 透明度的黑色；needOffsetView 下移一个状态栏高度。
     */
    public static void setTranslucentForImageViewInFragment(Activity activity, int statusBarAlpha, View needOffsetView) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // statusBarAlpha runs from 0 to 255; 0 gives a see-through bar and 255 opaque black.
        window.setStatusBarColor(Color.argb(statusBarAlpha, 0, 0, 0));
        if (needOffsetView != null) {
            // The cast needs margin-capable layout params, and each call adds one more bar height
            // to topMargin.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            lp.topMargin += StatusBarUtil.getStatusBarHeight(activity);
            needOffsetView.setLayoutParams(lp);
        }
    }
}
