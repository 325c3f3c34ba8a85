/*
 * Bottom sheet with a report row and a cancel button. Builder is the sheet itself and builds its
 * view in its constructor. setOnReportClick supplies the action that the report row runs before
 * the sheet closes.
 */
package com.syvotor.liangqing.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvotor.liangqing.R;
import com.syvotor.liangqing.base.BaseBottomSheetsDialog;

public class MoreDialogUtil {
    /**
     * Construct it, set the report listener, then show it; setOnReportClick returns this so the
     * calls can be chained.
     */
    public   final static class Builder  extends BaseBottomSheetsDialog implements View.OnClickListener {
        private LinearLayout LltReport;
        private TextView mTvCancel;
        private OnReportListener mOnReportListener;

        public Builder(@NonNull Context context) {
            super(context, R.style.basedialog_style);
            // The view is built at construction, so the sheet is ready before it is ever shown.
            initView(context);

        }

        private void initView(Context context) {
            View view =  LayoutInflater.from(context).inflate(R.layout.dialog_more,null);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//自定义透明状态栏
            setContentView(view);
            LltReport = view.findViewById(R.id.llt_report);
            mTvCancel =  view.findViewById(R.id.tv_cancel);
            LltReport.setOnClickListener(this);
            mTvCancel.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.llt_report: {
                    // A listener must be set through setOnReportClick before the report row is
                    // tapped; the sheet closes after it runs.
                    mOnReportListener.onReport();
                    dismiss();
                    break;
                }
                case R.id.tv_cancel: {
                    dismiss();
                    break;
                }
            }
        }

        public Builder setOnReportClick(OnReportListener onReportListener) {
            this.mOnReportListener = onReportListener;
            return this;
        }

        /**
         * 弹窗举报用户
         */
        public interface OnReportListener {
            void onReport();
        }
    }
}
