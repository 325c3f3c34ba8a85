package com.syvotor.liangqing.customview.circleprogress;

import android.content.res.Resources;

/**
 * Stateless helpers; the private constructor keeps the class from being instantiated.
 */
public final class Utils {
    private Utils() {
    }

    /**
     * Convert Device Independent Pixels to Pixels
     *
     * @param resources Resources to get DisplayMetrics from
     * @param dp The value in dp to be converted to px
     * @return A float value to represent pixels equivalent to dp
     * depending on device density
     */
    public static float dp2px(Resources resources, float dp){
        final float scale = resources.getDisplayMetrics().density;
        return  dp * scale;
    }

    /**
     * Convert Scale Independent Pixels to Pixels
     *
     * @param resources Resources to get DisplayMetrics from
     * @param sp The value in sp to be converted to px
     * @return A float value to represent pixels equivalent to sp
     * depending on device density
     */
    public static float sp2px(Resources resources, float sp){
        // Uses scaledDensity, so the result also follows the user's font size setting.
        final float scale = resources.getDisplayMetrics().scaledDensity;
        return sp * scale;
    }

}
