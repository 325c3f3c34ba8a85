/*
 * Builds, in code, a dialog pinned to the bottom of the window: a text field of up to three lines
 * that takes the spare width, with a send label next to it. Tapping send trims the text. Empty
 * text is refused with a toast. Otherwise the text goes to the registered listener, the field is
 * cleared and the dialog is dismissed. Callers set the listener with setmOnTextSendListener and
 * may prefill the field with setText.
 */
package lvb.liveroom.roomutil.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvotor.liangqing.R;

/**
 * 直播间底部的文字输入框：输入后点"发送"交给 OnTextSendListener。
 */
public class TextMsgInputDialog extends Dialog {

    public interface OnTextSendListener {
        /**
         * This dialog's send handler always passes false for tanmuOpen.
         */
        void onTextSend(String msg, boolean tanmuOpen);
    }

    private final EditText messageInput;
    private OnTextSendListener mOnTextSendListener;

    public TextMsgInputDialog(Context context, int theme) {
        super(context, theme);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        messageInput = new EditText(context);
        // Fixed resource ids let other code find the input and the send button with findViewById.
        messageInput.setId(R.id.chat_message_input);
        messageInput.setHint("和大家说点什么吧");
        messageInput.setMaxLines(3);
        TextView send = new TextView(context);
        send.setId(R.id.send_btn);
        send.setText("发送");
        send.setPadding(30, 20, 30, 20);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = messageInput.getText().toString().trim();
                if (TextUtils.isEmpty(msg)) {
                    Toast.makeText(getContext(), "请输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A null listener is allowed. The text is then dropped, but the field is still
                // cleared and the dialog still closes.
                if (mOnTextSendListener != null) {
                    mOnTextSendListener.onTextSend(msg, false);
                }
                messageInput.setText("");
                dismiss();
            }
        });
        // A width of 0 with weight 1 gives the input all of the row's width left over after the
        // send label.
        root.addView(messageInput, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(send);
        setContentView(root);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public void setText(String text) {
        messageInput.setText(text);
        // Puts the cursor after the new text. For example, after setText("hi") the caret sits at
        // index 2.
        messageInput.setSelection(messageInput.getText().length());
    }

    public void setmOnTextSendListener(OnTextSendListener listener) {
        mOnTextSendListener = listener;
    }
}
