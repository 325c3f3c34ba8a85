/*
 * Full-screen dimmed dialog offering camera or photo album. The two choices go to the caller's
 * HeaderCallBack, while cancel or a tap on the surrounding area dismisses it.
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

public class HeaderDialog extends Dialog implements View.OnClickListener {
    HeaderCallBack headerCallBack;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera:
                // Camera and album taps leave the dialog open; closing it is left to the caller.
                headerCallBack.onCamera();
                break;
            case R.id.photo_album:
                headerCallBack.onPhotoAlbum();
                break;
            case R.id.cancel:
                dismiss();
                break;
            case R.id.container:
                dismiss();
                break;
        }
    }

    public HeaderDialog(Context context, @NonNull HeaderCallBack headerCallBack) {
        super(context, R.style.CommonDialog);
        this.headerCallBack = headerCallBack;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_header);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The window covers the whole screen with 40% dim behind it, so the container view works
        // as the tap-outside area.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.dimAmount = 0.4f;
        window.setAttributes(layoutParams);

        findViewById(R.id.camera).setOnClickListener(this);
        findViewById(R.id.photo_album).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.container).setOnClickListener(this);
        // The content area gets a listener with no case in onClick, so taps on it are used up
        // there and never reach the container, which would dismiss.
        findViewById(R.id.dialog_content).setOnClickListener(this);
    }

    public interface HeaderCallBack {
        void onCamera();

        void onPhotoAlbum();
    }
}
