/*
 * Full-window picker dialog that offers camera, photo album or cancel over a dimmed background.
 * onCreate sizes the window and gives all five ids the same click handler. Camera and album call
 * the matching callback and then dismiss, container and cancel only dismiss, and dialog_content
 * does nothing.
 */
package com.syvotor.liangqing.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.syvotor.liangqing.R;

/**
 * Description: 弹窗<br>
 */

public class DynamicVedioDialog extends Dialog implements View.OnClickListener {

    /**
     * Must be non-null for the camera and album cases.
     */
    DynamicCallBack dynamicCallBack;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.container:
                dismiss();
                break;
            case R.id.dialog_content:
                //点击内容区域不关闭
                break;
            case R.id.camera:
                // The callback runs before dismiss.
                dynamicCallBack.onCamera();
                dismiss();
                break;
            case R.id.photo_album:
                dynamicCallBack.onPhotoAlbum();
                dismiss();
                break;
            case R.id.cancel:
                dismiss();
                break;
        }
    }

    public interface DynamicCallBack {
        void onCamera();
        void onPhotoAlbum();
    }


    public DynamicVedioDialog(Context context, DynamicCallBack dynamicCallBack) {
        super(context, R.style.CommonDialog);
        this.dynamicCallBack = dynamicCallBack;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_dynamic_vedio);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // The window fills the screen in both directions and darkens what is behind it by 0.4.
        layoutParams.dimAmount = 0.4f;
        window.setAttributes(layoutParams);
        findViewById(R.id.camera).setOnClickListener(this);
        findViewById(R.id.photo_album).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.container).setOnClickListener(this);
        findViewById(R.id.dialog_content).setOnClickListener(this);
    }

}
