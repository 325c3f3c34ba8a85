/*
 * Pixel and age helpers: dp converts to rounded pixels by screen density, screen size comes from
 * the display metrics, and age is whole years since a birth date.
 */
package com.syvotor.liangqing.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.Calendar;
import java.util.Date;

/**
 * 尺寸、屏幕与年龄工具。
 */
public class Utils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to nearest; for example, 7 dp at density 2.75 is
        // 19.25, and plus 0.5 truncates to 19.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 按生日算周岁：今年的生日还没到就减一。
     */
    public static int getAgeByBirth(Date birthday) {
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // A later birth month, or the same month with a later day, means this year's birthday is
        // still ahead; a birthday on day 20 checked on day 10 of that month takes one year off.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }
}
