/*
 * Bottom-anchored action dialog offering report, block or unblock, and cancel. The constructors
 * store the listener and whether the user is already blocked. onCreate inflates the layout, binds
 * the three text views and their click handler through ButterKnife, styles the window, and labels
 * the middle action unblock or block from that flag. Each tap dismisses the dialog first and then,
 * for report or block, calls the listener.
 */
package com.syvotor.liangqing.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvotor.liangqing.R;

/**
 * Description: 屏蔽弹窗<br>
 */
public class BlockDialog extends Dialog {
    private Context mContext;

    @BindView(R.id.tv_report)
    TextView mTvReport;
    @BindView(R.id.tv_block)
    TextView mTvBlock;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    private OnBlockListener mOnBlockListener;
    /**
     * Boxed Boolean that is unboxed in onCreate, so the first constructor needs a non-null value;
     * true shows the unblock label.
     */
    private Boolean isBlock;

    public BlockDialog(Context context, Boolean block, OnBlockListener listener) {
        super(context, R.style.basedialog_style);
        mContext = context;
        mOnBlockListener = listener;
        isBlock = block;
    }

    /**
     * This theme-taking constructor always starts in the not-blocked state, so the middle action
     * reads block.
     */
    public BlockDialog(Context context, int themeResId, OnBlockListener listener) {
        super(context, themeResId);
        mContext = context;
        mOnBlockListener = listener;
        isBlock = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_block);
        // Must follow setContentView, because binding looks up the ids in the content just set.
        ButterKnife.bind(this);
        setDialogTheme();
        if(isBlock) {
            mTvBlock.setText(mContext.getString(R.string.app_unblock));
        } else {
            mTvBlock.setText(mContext.getString(R.string.app_block));
        }
    }

    @OnClick({R.id.tv_report, R.id.tv_block, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_report:
                dismiss();
                // The listener is called after dismiss, and it must be non-null for the report and
                // block cases.
                mOnBlockListener.onReport();
                break;
            case R.id.tv_block:
                dismiss();
                //屏蔽用户的操作
                mOnBlockListener.onBlock();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    private void setDialogTheme() {
        //将属性设置给窗体
        getWindow().setGravity(Gravity.BOTTOM);//显示在底部
        // A ColorDrawable built with no arguments is transparent, so only the layout's own
        // background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable());
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT
                , WindowManager.LayoutParams.WRAP_CONTENT);
        // Below API 19 the window goes fullscreen; from 19 on, the status and navigation bars are
        // made translucent instead.
        if (Build.VERSION.SDK_INT < 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                    , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    , WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                    , WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * Callbacks for the two actions; cancel has no callback.
     */
    public interface OnBlockListener {
        void onReport();

        void onBlock();
    }
}
