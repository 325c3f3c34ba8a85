/*
 * Builds and shows a simple modal dialog in code: a title, a message and a clickable text that
 * closes it. Callers set the texts and an optional dismiss listener on Builder, then call show.
 * show creates the views, attaches them and displays the dialog in one step, returning the dialog.
 */
package lvb.liveroom.roomutil.misc;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvotor.liangqing.R;

/**
 * 系统提示框：标题、内容和一个关闭按钮。
 */
public class HintDialog extends Dialog {

    /**
     * The constructor is private, so instances come only from Builder.show.
     */
    private HintDialog(Context context) {
        super(context);
    }

    public static class Builder {
        /**
         * The dialog's views and window are created from this context, so it must be able to host
         * a dialog window.
         */
        private final Context context;
        private String title;
        private String content;
        private String buttonText;
        private DialogInterface.OnDismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTittle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public Builder setDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        /**
         * Each call creates a new dialog and new views. Calling it twice shows two dialogs.
         */
        public HintDialog show() {
            final HintDialog dialog = new HintDialog(context);
            // Converts 16 dp to pixels; at density 2.0 this is 32 px. The value is used as the
            // outer padding and as the space above and below the content.
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad);
            TextView titleView = new TextView(context);
            // Resource IDs are assigned so these views can be looked up with findViewById on the
            // dialog.
            titleView.setId(R.id.tv_title);
            titleView.setText(title);
            // With no unit given, setTextSize uses scaled pixels, so 17 follows the user's font
            // size setting.
            titleView.setTextSize(17);
            TextView contentView = new TextView(context);
            contentView.setId(R.id.tv_message);
            contentView.setText(content);
            contentView.setPadding(0, pad, 0, pad);
            TextView button = new TextView(context);
            button.setId(R.id.tv_sure);
            button.setText(buttonText);
            button.setGravity(Gravity.CENTER);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismiss also triggers the dismiss listener set below, so a button press and
                    // any other dismissal go through the same path.
                    dialog.dismiss();
                }
            });
            root.addView(titleView);
            root.addView(contentView);
            root.addView(button);
            dialog.setContentView(root);
            // Not cancelable, so Back and touches outside do nothing and the button is the only
            // user-visible way to close it.
            dialog.setCancelable(false);
            // A null listener is accepted and means no callback on dismiss.
            dialog.setOnDismissListener(dismissListener);
            dialog.show();
            return dialog;
        }
    }
}
