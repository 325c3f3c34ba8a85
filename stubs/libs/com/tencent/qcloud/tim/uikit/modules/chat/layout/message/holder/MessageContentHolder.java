/*
 * Stand-in for TUIKit's MessageContentHolder: a message row of the chat list. The row (a
 * RelativeLayout given by the adapter) holds the content frame, aligned right for one's own
 * messages and left for the peer's; subclasses fill the frame from their variable layout.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public abstract class MessageContentHolder extends RecyclerView.ViewHolder {
    protected View rootView;
    protected FrameLayout msgContentFrame;

    public MessageContentHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        msgContentFrame = new FrameLayout(itemView.getContext());
        ((ViewGroup) itemView).addView(msgContentFrame, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (getVariableLayout() != 0) {
            LayoutInflater.from(itemView.getContext()).inflate(getVariableLayout(), msgContentFrame);
        }
        initVariableViews();
    }

    /** A layout resource inflated into the content frame, or 0 for none. */
    public abstract int getVariableLayout();

    public abstract void initVariableViews();

    public abstract void layoutVariableViews(MessageInfo msg, int position);

    public void layoutViews(MessageInfo msg, int position) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) msgContentFrame.getLayoutParams();
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, msg.isSelf() ? RelativeLayout.TRUE : 0);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, msg.isSelf() ? 0 : RelativeLayout.TRUE);
        msgContentFrame.setLayoutParams(lp);
        layoutVariableViews(msg, position);
    }
}
