/*
 * Holds a bottom-sheet style dialog with delete and cancel actions. The constructor inflates the
 * layout and wires both buttons at once, and setOnChangeClick attaches the delete listener and
 * returns the dialog for chaining. Tapping delete calls the listener and then dismisses; cancel
 * only dismisses.
 */
package com.syvotor.liangqing.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvotor.liangqing.R;
import com.syvotor.liangqing.base.BaseBottomSheetsDialog;

public class DeleteDialogUtil {

    /**
     * Extends the dialog base class, so the instance itself is what gets shown after the listener
     * is set.
     */
    public static final class Builder extends BaseBottomSheetsDialog implements View.OnClickListener {
        private TextView mTvDelete;
        private TextView mTvCancel;
        private OnDeleteListener mOnDeleteListener;

        public Builder(Context context) {
            super(context, R.style.basedialog_style);
            initView(context);
        }

        private void initView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_delete, null);
            // Requests a translucent status bar for this dialog's window while the dialog is being
            // constructed.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            setContentView(view);
            mTvDelete = view.findViewById(R.id.tv_delete);
            mTvCancel = view.findViewById(R.id.tv_cancel);
            mTvDelete.setOnClickListener(this);
            mTvCancel.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_delete:
                    // setOnChangeClick must have been called first, or this call hits a null
                    // listener; the listener runs before dismiss.
                    mOnDeleteListener.onDelete();
                    dismiss();
                    break;
                case R.id.tv_cancel:
                    dismiss();
                    break;
                default:
                    break;
            }
        }

        public Builder setOnChangeClick(OnDeleteListener onDeleteListener) {
            mOnDeleteListener = onDeleteListener;
            return this;
        }

        public interface OnDeleteListener {
            void onDelete();
        }
    }
}
