/*
 * Builds its content in code: a rounded translucent card holding the percent text and a
 * ProgressView bar, and setProgress updates both with the same value.
 */
package com.syvotor.liangqing.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvotor.liangqing.R;
import com.syvotor.liangqing.customview.ProgressView;

/**
 * Upload progress: a percent text over a bar, shown while a file goes to Qiniu.
 */
public class UpLoadingDialog extends Dialog {

    private final TextView mTvProgress;
    private final ProgressView mProgressView;

    public UpLoadingDialog(Context context) {
        super(context, R.style.Loading_DialogStyle);
        // A transparent window shows only the rounded card.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER);
        int pad = (int) (16 * density);
        card.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        // Alpha 0xcc is about 80% opaque black.
        bg.setColor(0xcc000000);
        bg.setCornerRadius(8 * density);
        card.setBackground(bg);
        mTvProgress = new TextView(context);
        mTvProgress.setTextColor(Color.WHITE);
        card.addView(mTvProgress);
        mProgressView = new ProgressView(context);
        // Bar 160 dp by 4 dp, with half the card padding (8 dp) above it.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (160 * density), (int) (4 * density));
        lp.topMargin = pad / 2;
        card.addView(mProgressView, lp);
        setContentView(card);
        // Back and outside touches cannot close it; the caller must dismiss it after the upload.
        setCancelable(false);
        // Starts at 0 so the text is set before the first update.
        setProgress(0);
    }

    public void setProgress(int percent) {
        mTvProgress.setText("正在上传 " + percent + "%");
        mProgressView.setProgress(percent);
    }
}
