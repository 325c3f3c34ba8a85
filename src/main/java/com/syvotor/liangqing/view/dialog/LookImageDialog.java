/*
 * Full-screen dimmed dialog with view and delete actions for an image. Each action calls its
 * ImageCallBack method and then dismisses, and cancel or a tap on the container only dismisses.
 */
package com.syvotor.liangqing.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.syvotor.liangqing.R;

public class LookImageDialog extends Dialog implements View.OnClickListener {
    ImageCallBack imageCallBack;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_look:
                // The callback runs first and the dialog then closes, so the callback cannot keep
                // it open.
                imageCallBack.onLook();
                dismiss();
                break;
            case R.id.tv_delete:
                imageCallBack.onDelete();
                dismiss();
                break;
            case R.id.cancel:
                dismiss();
                break;
            case R.id.container:
                dismiss();
                break;
        }
    }

    public LookImageDialog(Context context, @NonNull ImageCallBack imageCallBack) {
        super(context, R.style.CommonDialog);
        this.imageCallBack = imageCallBack;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Filling the screen with 40% dim makes the container the tap-to-close area around the
        // buttons.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.dimAmount = 0.4f;
        window.setAttributes(layoutParams);

        findViewById(R.id.tv_look).setOnClickListener(this);
        findViewById(R.id.tv_delete).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.container).setOnClickListener(this);
    }

    public interface ImageCallBack {
        void onDelete();

        void onLook();
    }
}
