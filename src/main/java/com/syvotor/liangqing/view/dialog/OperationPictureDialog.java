/*
 * Bottom-anchored dialog with view, delete and cancel buttons for a picture. onCreate sets the
 * layout, binds the buttons through ButterKnife and then styles the window. Button taps reach
 * onViewClicked, which calls OnImagetListener for view or delete and closes the dialog in each
 * case.
 */
package com.syvotor.liangqing.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvotor.liangqing.R;

public class OperationPictureDialog  extends Dialog {
    @BindView(R.id.tv_look)
    TextView mTvLook;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    private OnImagetListener mOnImagetListener;
    /**
     * Uses the basedialog_style theme; the other constructor takes any theme.
     */
    public OperationPictureDialog(@NonNull Context context, OnImagetListener onImagetListener) {
        super(context,R.style.basedialog_style);
        this.mOnImagetListener = onImagetListener;
    }

    public OperationPictureDialog(@NonNull Context context, int themeResId, OnImagetListener onImagetListener) {
        super(context, themeResId);
        this.mOnImagetListener = onImagetListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image2);
        // Binding needs the content view set above, since the buttons are looked up among the
        // window's views.
        ButterKnife.bind(this);
        setDialogTheme();
    }
    private void setDialogTheme() {
        // Bottom gravity with full width and wrapped height makes the dialog sit as a strip along
        // the bottom edge.
        getWindow().setGravity(Gravity.BOTTOM);
        // 去掉Dialog的默认边框
        getWindow().setBackgroundDrawable(new ColorDrawable());
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置状态栏透明
        if (Build.VERSION.SDK_INT < 19) {
            // The translucent status and navigation flags exist only from API 19, so older
            // releases fall back to a full-screen window.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }
    public interface OnImagetListener {
        void onLookPicture();
        void onDeletePicture();
    }
    /**
     * The listener must be non-null; the constructors store it as given.
     */
    @OnClick({R.id.tv_look, R.id.tv_delete, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_look:
                mOnImagetListener.onLookPicture();
                dismiss();
                break;
            case R.id.tv_delete:
                mOnImagetListener.onDeletePicture();
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }
}
