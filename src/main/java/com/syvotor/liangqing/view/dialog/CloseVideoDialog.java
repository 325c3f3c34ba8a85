/*
 * Full-window confirmation dialog with optional title, message and sub-message lines and two
 * choices. The constructor stores the texts and the callback. onCreate sizes and dims the window,
 * hides any text view whose string is empty, fills the rest, then wires the two buttons. tv_finish
 * dismisses and calls onFinish, while tv_continue only dismisses.
 */
package com.syvotor.liangqing.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvotor.liangqing.R;

/**
 * Description: 弹窗<br>
 */

public class CloseVideoDialog extends Dialog implements View.OnClickListener {

    FinishCallBack headerCallBack;


    private TextView tv_title;
    private TextView tv_message;
    private TextView tv_subMessage;


    /**
     * Each of the three strings must be non-null, because onCreate calls equals on it; pass an
     * empty string to hide that line.
     */
    private String title;
    private String message;
    private String subMessage;

    public interface FinishCallBack {

        void onFinish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Dismisses before calling back, so onFinish runs after the dialog has been dismissed.
            case R.id.tv_finish:
                dismiss();
                headerCallBack.onFinish();
                break;
            // No callback on this path.
            case R.id.tv_continue:
                dismiss();
                break;

        }
    }

    public CloseVideoDialog(Context context, String title, String message, String subMessage, FinishCallBack headerCallBack) {
        super(context, R.style.CommonDialog);
        this.headerCallBack = headerCallBack;
        this.title = title;
        this.message = message;
        this.subMessage = subMessage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_close_video);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Full-screen window; the 0.4 dim darkens what lies behind it partway.
        layoutParams.dimAmount = 0.4f;
        window.setAttributes(layoutParams);
        tv_title = findViewById(R.id.tv_title);
        tv_message = findViewById(R.id.tv_message);
        tv_subMessage = findViewById(R.id.tv_subMessage);

        // An empty title removes the view with GONE rather than INVISIBLE, so the lines below move
        // up into its space.
        if (title.equals("")) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setText(title);
        }

        if (message.equals("")) {
            tv_message.setVisibility(View.GONE);
        } else {
            tv_message.setText(message);
        }

        if (subMessage.equals("")) {
            tv_subMessage.setVisibility(View.GONE);
        } else {
            tv_subMessage.setText(subMessage);
        }

        findViewById(R.id.tv_finish).setOnClickListener(this);
        findViewById(R.id.tv_continue).setOnClickListener(this);
    }

}
