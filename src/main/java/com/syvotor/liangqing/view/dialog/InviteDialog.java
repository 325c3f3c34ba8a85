/*
 * Full-screen dimmed dialog that shows an invitation title and message and reports the choice
 * through InviteCallBack. Close or finish rejects with the stored user id, and continue agrees; in
 * either case the dialog then closes. setDateSource fills the text and the id.
 */
package com.syvotor.liangqing.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvotor.liangqing.R;

public class InviteDialog extends Dialog implements View.OnClickListener {
    InviteCallBack inviteCallBack;
    TextView tv_title, tv_message, tv_finish, tv_continue;
    FrameLayout iv_close;
    String userID;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
            case R.id.tv_finish:
                // userID is whatever the last setDateSource call stored, and null if it was never
                // called.
                inviteCallBack.onReject(userID);
                dismiss();
                break;
            case R.id.tv_continue:
                inviteCallBack.onAgree();
                dismiss();
                break;
        }
    }

    public InviteDialog(Context context, @NonNull InviteCallBack inviteCallBack) {
        super(context, R.style.CommonDialog);
        this.inviteCallBack = inviteCallBack;
    }

    /**
     * The text views are found in onCreate, which runs on the first show(), so call this only
     * after showing. color is a color resource id that is looked up here, not a color value.
     */
    public void setDateSource(String title, String message, int color, String userID) {
        tv_title.setText(title);
        tv_message.setText(message);
        tv_message.setTextColor(getContext().getResources().getColor(color));
        this.userID = userID;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_person_info);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.dimAmount = 0.4f;
        window.setAttributes(layoutParams);
        // Views are kept in fields so setDateSource can fill them after creation.
        iv_close = findViewById(R.id.iv_close);
        tv_title = findViewById(R.id.tv_title);
        tv_message = findViewById(R.id.tv_message);
        tv_finish = findViewById(R.id.tv_finish);
        tv_continue = findViewById(R.id.tv_continue);
        iv_close.setOnClickListener(this);
        tv_finish.setOnClickListener(this);
        tv_continue.setOnClickListener(this);

    }

    public interface InviteCallBack {
        void onReject(String userID);

        void onAgree();
    }
}
