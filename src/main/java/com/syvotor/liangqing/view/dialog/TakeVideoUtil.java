/*
 * Builds a bottom sheet whose content is made in code: a white vertical LinearLayout of three text
 * rows, each with the Builder as its click listener. onClick closes the sheet, then picks the
 * callback by comparing the clicked view with the two stored rows, so the third row, which is not
 * stored, only closes it. The listener is set through setOnVideoClick, which returns the Builder
 * for chaining.
 */
package com.syvotor.liangqing.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvotor.liangqing.R;
import com.syvotor.liangqing.base.BaseBottomSheetsDialog;

public class TakeVideoUtil {

    /**
     * Bottom sheet to post a video: record one, pick one from the album, or cancel.
     */
    public static final class Builder extends BaseBottomSheetsDialog implements View.OnClickListener {
        private final TextView mTvTake;
        private final TextView mTvSelect;
        private OnVideoListener mOnVideoListener;

        public Builder(Context context) {
            super(context, R.style.basedialog_style);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            mTvTake = addItem(root, "拍摄");
            mTvSelect = addItem(root, "从相册选择");
            addItem(root, "取消");
            setContentView(root);
        }

        private TextView addItem(LinearLayout root, String text) {
            TextView item = new TextView(getContext());
            // 16 dp padding, e.g. 48 px at density 3; setTextSize(16) below is in sp.
            int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
            item.setPadding(pad, pad, pad, pad);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(16);
            item.setTextColor(0xff333333);
            item.setText(text);
            item.setOnClickListener(this);
            root.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return item;
        }

        @Override
        public void onClick(View view) {
            // Dismissed before the listener check, so any row closes the sheet even when no
            // listener is set.
            dismiss();
            if (mOnVideoListener == null) {
                return;
            }
            if (view == mTvTake) {
                mOnVideoListener.onTakeVideo();
            } else if (view == mTvSelect) {
                // The album row reports through onSelectPhoto.
                mOnVideoListener.onSelectPhoto();
            }
        }

        public Builder setOnVideoClick(OnVideoListener onVideoListener) {
            mOnVideoListener = onVideoListener;
            return this;
        }

        public interface OnVideoListener {
            void onTakeVideo();

            void onSelectPhoto();
        }
    }
}
