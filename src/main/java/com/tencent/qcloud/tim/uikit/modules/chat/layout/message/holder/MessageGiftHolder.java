/*
 * Shows a chat message whose custom payload describes a gift. layoutViews saves the message and
 * position before running the base layout. layoutVariableViews mirrors the layout for sent or
 * received messages, parses the custom bytes as GiftEvent JSON with Gson, and fills in the gift
 * image, name, count and title. addMessageContentView reuses the saved message and position to lay
 * out again before inserting a content view. addMessageItemView hides every root child and appends
 * the given view.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.bean.GiftEvent;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

/**
 * 礼物消息的展示
 */
public class MessageGiftHolder extends MessageContentHolder implements ICustomMessageViewGroup {

    private TextView mTvTitle;
    private ImageView mIvImage1;
    private ImageView mIvImage2;
    private TextView mTvNumber;
    private TextView mTvName;
    private LinearLayout llt_content;
    /**
     * Set by layoutViews and read later by addMessageContentView to rerun the base layout.
     */
    private MessageInfo mMessageInfo;
    private int mPosition;

    public MessageGiftHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.gift_adapter_content_text;
    }

    @Override
    public void initVariableViews() {
        mIvImage1 = rootView.findViewById(R.id.iv_image1);
        mIvImage2 = rootView.findViewById(R.id.iv_image2);
        mTvTitle = rootView.findViewById(R.id.tv_title);
        mTvNumber = rootView.findViewById(R.id.tv_number);
        mTvName = rootView.findViewById(R.id.tv_name);
        llt_content = rootView.findViewById(R.id.llt_content);
    }

    @Override
    public void layoutViews(MessageInfo msg, int position) {
        this.mMessageInfo = msg;
        this.mPosition = position;
        super.layoutViews(msg, position);
    }

    @Override
    public void layoutVariableViews(MessageInfo msg, int position) {

        // Sent gifts show the first image right-aligned and received gifts show the second image
        // left-aligned, so only one image view is visible.
        if (msg.isSelf()) {
            mIvImage1.setVisibility(View.VISIBLE);
            mIvImage2.setVisibility(View.GONE);
            mTvTitle.setGravity(Gravity.RIGHT);
            llt_content.setGravity(Gravity.RIGHT);
        } else {
            mIvImage1.setVisibility(View.GONE);
            mIvImage2.setVisibility(View.VISIBLE);
            mTvTitle.setGravity(Gravity.LEFT);
            llt_content.setGravity(Gravity.LEFT);
        }


        V2TIMMessage v2TIMMessage = msg.getTimMessage();
        int msgType = v2TIMMessage.getElemType();
        //非自定义消息，不进行处理，返回
        if (msgType != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            return;
        }

        V2TIMCustomElem v2TIMCustomElem = v2TIMMessage.getCustomElem();
        String data = new String(v2TIMCustomElem.getData());

        TUIKitLog.i("gift", "custom data:" + data);
        Gson gson = new Gson();
        // A parse failure or missing data object is logged, and the gift views are cleared.
        try {
            GiftEvent giftEvent = gson.fromJson(data, GiftEvent.class);
            // Both image views load the same file so whichever is visible shows it; a null or
            // empty file skips loading.
            if (!TextUtils.isEmpty(giftEvent.getData().getFile())) {
                Glide.with(TUIKit.getAppContext()).load(giftEvent.getData().getFile()).transition(DrawableTransitionOptions.withCrossFade()).into(mIvImage1);
                Glide.with(TUIKit.getAppContext()).load(giftEvent.getData().getFile()).transition(DrawableTransitionOptions.withCrossFade()).into(mIvImage2);
            }

            mTvName.setText(giftEvent.getData().getName());
            // A count of 0 is displayed as 1, e.g. turns 0 shows "1" and turns 3 shows "3".
            if (giftEvent.getData().getTurns() == 0) {
                giftEvent.getData().setTurns(1);
            }
            mTvNumber.setText("" + giftEvent.getData().getTurns());
            // Shows the local user's nickname on sent gifts and the sender's nickname on received ones.
            String myUserNickname = TUIKitConfigs.getConfigs().getGeneralConfig().getUserNickname();
            mTvTitle.setText(msg.isSelf() ? myUserNickname : v2TIMMessage.getNickName());
        } catch (Exception e) {
            e.printStackTrace();
            mTvName.setText("");
            mTvNumber.setText("");
            mTvTitle.setText("");
            Glide.with(TUIKit.getAppContext()).clear(mIvImage1);
            Glide.with(TUIKit.getAppContext()).clear(mIvImage2);
        }
    }

    /**
     * Hides each direct child of the root, which must be a RelativeLayout or the cast throws.
     */
    private void hideAll() {
        for (int i = 0; i < ((RelativeLayout) rootView).getChildCount(); i++) {
            View child = ((RelativeLayout) rootView).getChildAt(i);
            child.setVisibility(View.GONE);
        }
    }


    @Override
    public void addMessageItemView(View view) {
        hideAll();

        // Removing first lets a view that is already a child be moved to the end instead of being
        // added to a second parent slot, which addView rejects.
        if (view != null) {
            ((RelativeLayout) rootView).removeView(view);
            ((RelativeLayout) rootView).addView(view);
        }
    }

    @Override
    public void addMessageContentView(View view) {
        hideAll();
        // Uses the message and position saved by layoutViews; before any layoutViews call these
        // are still null and 0.
        super.layoutViews(mMessageInfo, mPosition);
        if (view != null) {
            // Every existing child of the content frame is hidden, then the given view is re-added
            // last, so it is the only one visible there; a null view leaves the frame as is.
            for (int i = 0; i < msgContentFrame.getChildCount(); ++i) {
                View child = msgContentFrame.getChildAt(i);
                child.setVisibility(View.GONE);
            }
            msgContentFrame.removeView(view);
            msgContentFrame.addView(view);
        }
    }
}
