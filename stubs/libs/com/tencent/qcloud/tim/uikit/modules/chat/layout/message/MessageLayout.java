/*
 * Stand-in for TUIKit's MessageLayout: the RecyclerView of a chat's messages. Text messages show
 * their text, the app's gift messages are drawn by MessageGiftHolder, other custom messages by the
 * custom-message draw listener.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageContentHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageGiftHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageLayout extends RecyclerView {
    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }

    public interface OnCustomMessageDrawListener {
        void onDraw(ICustomMessageViewGroup parent, MessageInfo info);
    }

    private final List<MessageInfo> mMessages = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private OnCustomMessageDrawListener mOnCustomMessageDrawListener;

    public MessageLayout(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new MessageAdapter());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnCustomMessageDrawListener(OnCustomMessageDrawListener listener) {
        mOnCustomMessageDrawListener = listener;
    }

    /** Offers to copy a text message. */
    public void showItemPopMenu(int index, MessageInfo messageInfo, View view) {
        // Only text messages get a menu, and it only offers copying; TUIKit's menu also offers
        // deleting and, for one's own messages, recalling.
        if (messageInfo.getMsgType() != MessageInfo.MSG_TYPE_TEXT) return;
        PopupMenu menu = new PopupMenu(getContext(), view);
        menu.getMenu().add("复制");
        menu.setOnMenuItemClickListener(item -> {
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("message", messageInfo.getExtra().toString()));
            return true;
        });
        menu.show();
    }

    /** Adds older messages at the top, or new ones at the bottom (then scrolls to them); skips ones already shown. */
    public void addMessages(List<MessageInfo> messages, boolean older) {
        messages = new ArrayList<>(messages);
        for (MessageInfo shown : mMessages) {
            messages.removeIf(m -> m.getTimMessage().getMsgID().equals(shown.getTimMessage().getMsgID()));
        }
        if (older) {
            mMessages.addAll(0, messages);
        } else {
            mMessages.addAll(messages);
        }
        getAdapter().notifyDataSetChanged();
        if (!older && !mMessages.isEmpty()) scrollToPosition(mMessages.size() - 1);
    }

    public MessageInfo getFirstMessage() {
        return mMessages.isEmpty() ? null : mMessages.get(0);
    }

    public void clear() {
        mMessages.clear();
        getAdapter().notifyDataSetChanged();
    }

    private class MessageAdapter extends RecyclerView.Adapter<MessageContentHolder> {
        @Override
        public int getItemCount() {
            return mMessages.size();
        }

        @Override
        public int getItemViewType(int position) {
            return mMessages.get(position).getMsgType();
        }

        @NonNull
        @Override
        public MessageContentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RelativeLayout row = new RelativeLayout(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setPadding(24, 12, 24, 12);
            if (viewType == MessageInfo.MSG_TYPE_GIFT) return new MessageGiftHolder(row);
            return viewType == MessageInfo.MSG_TYPE_CUSTOM ? new CustomHolder(row) : new TextHolder(row);
        }

        @Override
        public void onBindViewHolder(@NonNull MessageContentHolder holder, int position) {
            MessageInfo msg = mMessages.get(position);
            holder.layoutViews(msg, position);
            holder.itemView.setOnLongClickListener(v -> {
                if (mOnItemClickListener != null) mOnItemClickListener.onMessageLongClick(v, position, msg);
                return true;
            });
        }
    }

    private static class TextHolder extends MessageContentHolder {
        private TextView mText;

        TextHolder(View itemView) {
            super(itemView);
        }

        @Override
        public int getVariableLayout() {
            return 0;
        }

        @Override
        public void initVariableViews() {
            mText = new TextView(rootView.getContext());
            msgContentFrame.addView(mText);
        }

        @Override
        public void layoutVariableViews(MessageInfo msg, int position) {
            mText.setText(msg.getExtra().toString());
        }
    }

    private class CustomHolder extends MessageContentHolder implements ICustomMessageViewGroup {
        CustomHolder(View itemView) {
            super(itemView);
        }

        @Override
        public int getVariableLayout() {
            return 0;
        }

        @Override
        public void initVariableViews() {
        }

        @Override
        public void layoutVariableViews(MessageInfo msg, int position) {
            msgContentFrame.removeAllViews();
            if (mOnCustomMessageDrawListener != null) {
                mOnCustomMessageDrawListener.onDraw(this, msg);
            } else {
                TextView text = new TextView(rootView.getContext());
                text.setText(msg.getExtra().toString());
                msgContentFrame.addView(text);
            }
        }

        @Override
        public void addMessageItemView(View view) {
            ((ViewGroup) rootView).removeAllViews();
            ((ViewGroup) rootView).addView(view);
        }

        @Override
        public void addMessageContentView(View view) {
            msgContentFrame.removeAllViews();
            msgContentFrame.addView(view);
        }
    }
}
