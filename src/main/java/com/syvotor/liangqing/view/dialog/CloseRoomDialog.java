/*
 * Full-window dialog with two tappable views that both end the room: a tap on container or on
 * tv_continue dismisses the dialog and then calls FinishCallBack.onFinish. onCreate sets the
 * layout, stretches the window to the screen and dims what lies behind it.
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

public class CloseRoomDialog extends Dialog implements View.OnClickListener {

    /**
     * Must be non-null, since both click cases call it.
     */
    FinishCallBack headerCallBack;


    private TextView tv_title;
    private TextView tv_message;


    public interface FinishCallBack {
        void onFinish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both ids run the same steps, with dismiss before onFinish.
            case R.id.container:
                dismiss();
                headerCallBack.onFinish();
                break;
            case R.id.tv_continue:
                dismiss();
                headerCallBack.onFinish();
                break;
        }
    }

    public CloseRoomDialog(Context context, FinishCallBack headerCallBack) {
        super(context, R.style.CommonDialog);
        this.headerCallBack = headerCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_close_room);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // With dimAmount at 0.4, the content behind the window is darkened partway.
        layoutParams.dimAmount = 0.4f;
        window.setAttributes(layoutParams);
        tv_title = findViewById(R.id.tv_title);
        tv_message = findViewById(R.id.tv_message);
        findViewById(R.id.container).setOnClickListener(this);
        findViewById(R.id.tv_continue).setOnClickListener(this);
    }

}
