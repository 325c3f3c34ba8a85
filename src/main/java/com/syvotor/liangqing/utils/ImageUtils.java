/*
 * Styles an age label by sex. Sex "1" picks the blue background and man icon; any other value,
 * null included, picks the red background and the other icon. Corner radius, icon size and padding
 * are given in dp and converted through Utils.dp2px.
 */
package com.syvotor.liangqing.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syvotor.liangqing.R;

/**
 * 年龄标签按性别着色并加性别图标（"1" 为男，其余为女）。
 */
public class ImageUtils {

    private static final ImageUtils instance = new ImageUtils();

    public static ImageUtils getInstance() {
        return instance;
    }

    public void setAge(Context ctx, TextView ageView, String sex) {
        boolean man = "1".equals(sex);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(Utils.dp2px(ctx, 7));
        bg.setColor(ContextCompat.getColor(ctx, man ? R.color.blue_5a91ff : R.color.red_ff337e));
        ageView.setBackground(bg);
        Drawable icon = ContextCompat.getDrawable(ctx, man ? R.drawable.i_man_icon : R.drawable.i_femen_icon);
        // setCompoundDrawables draws a drawable only within its bounds, so the icon is sized here
        // to 5 by 6 dp.
        icon.setBounds(0, 0, Utils.dp2px(ctx, 5), Utils.dp2px(ctx, 6));
        ageView.setCompoundDrawables(icon, null, null, null);
        ageView.setCompoundDrawablePadding(Utils.dp2px(ctx, 2));
    }
}
