/*
 * Builds a non-cancellable loading dialog with a transparent window, a custom window animation and
 * a single text line whose message can be set.
 */
package com.syvotor.liangqing.view.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.syvotor.liangqing.R;

public class LoadingDialog extends Dialog {
    private TextView mTvText;

    public LoadingDialog(Context context) {
        super(context, R.style.Loading_DialogStyle);
        try {
            // The platform title divider is looked up by resource name. If it is missing the
            // lookup yields null, and any exception is printed and ignored so the dialog is still
            // built.
            @SuppressLint("DiscouragedApi")
            View mDividerId = findViewById(getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
            if (mDividerId != null) {
                mDividerId.setBackgroundColor(Color.TRANSPARENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A transparent window background leaves only the dialog_loading layout visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setWindowAnimations(R.style.dialog_loading_style);
        setContentView(R.layout.dialog_loading);
        mTvText = (TextView) findViewById(R.id.tv_text);
        // Touching outside does not close the dialog, so it stays up until the caller dismisses
        // it.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Returns the dialog itself so calls can be chained, for example new
     * LoadingDialog(ctx).setMessage(text).show().
     */
    public LoadingDialog setMessage(String text) {
        mTvText.setText(text);
        return this;
    }
}
