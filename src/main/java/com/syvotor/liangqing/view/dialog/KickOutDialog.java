/*
 * Confirmation dialog before kicking a user out. setDateSource shows the user's name and keeps the
 * user, the target id and rid. The confirm button passes all three to KickOutCallBack before
 * closing, while close and cancel just dismiss.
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

import androidx.annotation.NonNull;

import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.UserName;

public class KickOutDialog extends Dialog implements View.OnClickListener {
    KickOutCallBack kickOutCallBack;
    private TextView tv_name;
    private String toUid, rid;
    private UserName userName;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_sure:
                // The arguments are those of the last setDateSource call, and each is null if it
                // was never called.
                kickOutCallBack.onKickout(userName, toUid, rid);
                dismiss();
        }
    }

    public KickOutDialog(Context context, @NonNull KickOutCallBack kickOutCallBack) {
        super(context, R.style.CommonDialog);
        this.kickOutCallBack = kickOutCallBack;
    }

    /**
     * Call only after show(), since tv_name is found in onCreate; userName must be non-null. The
     * name is shown after the label 用户：.
     */
    public void setDateSource(UserName userName, String toUid, String rid) {
        tv_name.setText("用户：" + userName.name);
        this.toUid = toUid;
        this.rid = rid;
        this.userName = userName;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kick_out_dialog);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.dimAmount = 0.4f;
        window.setAttributes(layoutParams);
        tv_name = findViewById(R.id.tv_name);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);

    }

    public interface KickOutCallBack {
        void onKickout(UserName userName, String toUid, String rid);
    }
}
