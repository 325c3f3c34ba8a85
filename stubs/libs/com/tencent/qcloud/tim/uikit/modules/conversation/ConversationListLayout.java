/*
 * Stand-in for TUIKit's ConversationListLayout: lists the logged-in user's conversations (peer,
 * last message, time, unread count) from the IM SDK stand-in, reloading when they change.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConversationListLayout extends RecyclerView {
    private final List<V2TIMConversation> mConversations = new ArrayList<>();
    private boolean mShowUnreadDot = true;
    private int mTopTextSize = 16, mBottomTextSize = 12, mDateTextSize = 10;

    public ConversationListLayout(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new ConversationAdapter());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        V2TIMManager.getConversationManager().setConversationListener(new V2TIMConversationListener() {
            @Override
            public void onConversationChanged(List<V2TIMConversation> conversationList) {
                load();
            }
        });
        load();
    }

    private void load() {
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                mConversations.clear();
                mConversations.addAll(result.getConversationList());
                getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    public void disableItemUnreadDot(boolean flag) {
        mShowUnreadDot = !flag;
    }

    /** TUIKit rounds the avatar corners; the rows here have no avatar. */
    public void setItemAvatarRadius(int radius) {
    }

    public void setItemTopTextSize(int size) {
        mTopTextSize = size;
    }

    public void setItemBottomTextSize(int size) {
        mBottomTextSize = size;
    }

    public void setItemDateTextSize(int size) {
        mDateTextSize = size;
    }

    private class ConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return mConversations.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            for (int i = 0; i < 4; i++) row.addView(new TextView(parent.getContext()));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            V2TIMConversation c = mConversations.get(position);
            ViewGroup row = (ViewGroup) holder.itemView;
            TextView title = (TextView) row.getChildAt(0), last = (TextView) row.getChildAt(1);
            TextView date = (TextView) row.getChildAt(2), unread = (TextView) row.getChildAt(3);
            title.setTextSize(mTopTextSize);
            // The row shows the peer's user ID and no avatar; TUIKit's list rows show the
            // conversation's display title with an avatar.
            title.setText(c.getUserID());
            last.setTextSize(mBottomTextSize);
            last.setText(MessageInfoUtil.createMessageInfo(c.getLastMessage()).getExtra().toString());
            date.setTextSize(mDateTextSize);
            date.setText(DateTimeUtil.getTimeFormatText(new Date(c.getLastMessage().getTimestamp() * 1000)));
            unread.setText(String.valueOf(c.getUnreadCount()));
            unread.setVisibility(mShowUnreadDot && c.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
