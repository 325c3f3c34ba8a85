package com.syvotor.liangqing.view.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.customview.AnimationImageView;
import com.syvotor.liangqing.model.FriendBean;
import com.syvotor.liangqing.model.SearchBean;
import com.syvotor.liangqing.model.UserInfo;
import com.syvotor.liangqing.utils.GsonUtils;
import com.syvotor.liangqing.utils.ImageUtils;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Friend rows combine the friend's profile with their conversation, when one exists, for the last
 * message, time and unread count.
 */
public class FriendAdapter extends BaseQuickAdapter<FriendBean, BaseViewHolder> {
    public FriendAdapter(int layoutResId, @Nullable List<FriendBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendBean item) {


        // a nickname stored as JSON carries the display name inside it
        if (item.getTimFriendInfo().getUserProfile().getNickName().startsWith("{") && item.getTimFriendInfo().getUserProfile().getNickName().endsWith("}")) {
            String nikeName = GsonUtils.josnToModule(item.getTimFriendInfo().getUserProfile().getNickName(), SearchBean.class).getName();
            helper.setText(R.id.tv_name, nikeName);

        } else {
            helper.setText(R.id.tv_name, item.getTimFriendInfo().getUserProfile().getNickName());

        }


        helper.addOnClickListener(R.id.iv_avatar);

        // The custom field "jsonName" holds UserInfo JSON as bytes. It is decoded with the
        // platform charset, which is UTF-8 on Android.
        HashMap<String, byte[]> customInfo = item.getTimFriendInfo().getUserProfile().getCustomInfo();

        String sex;
        if (customInfo.get("jsonName") != null) {
            String str = new String(customInfo.get("jsonName"));
            UserInfo info = GsonUtils.josnToModule(str, UserInfo.class);
            sex = info.getSex();
            if (!TextUtils.isEmpty(info.getCity())) {
                helper.setVisible(R.id.tv_location, true);
                // The sentinel city "不选" is shown as "未知" instead of itself.
                if (info.getCity().equals("不选")) {
                    helper.setText(R.id.tv_location, "未知");

                } else {
                    helper.setText(R.id.tv_location, info.getCity());
                }
            } else {
                helper.setVisible(R.id.tv_location, false);
            }

            if (!TextUtils.isEmpty(info.getSex())) {
                // Age styling depends on sex, so it is skipped when sex is empty and the view
                // keeps its previous style.
                ImageUtils.getInstance().setAge(mContext, helper.getView(R.id.tv_age), info.getSex());


            }

            if (!TextUtils.isEmpty(info.getAge())) {
                helper.setVisible(R.id.tv_age, true);
                helper.setText(R.id.tv_age, info.getAge());
            } else {
                helper.setVisible(R.id.tv_age, false);
            }
        } else {
            helper.setVisible(R.id.tv_location, false);
            helper.setVisible(R.id.tv_age, false);
            // No custom info means sex "1", which selects the male default avatar below.
            sex = "1";
        }
        AnimationImageView avatarImage = helper.getView(R.id.iv_avatar);
        // The same image serves as placeholder, error and fallback, so a null face URL still shows
        // the sex-based default.
        int defaultImage = "1".equals(sex) ? R.mipmap.love_man_normal : R.mipmap.love_woman_normal;
        Glide.with(avatarImage.getContext()).load(item.getTimFriendInfo().getUserProfile().getFaceUrl()).circleCrop()
                .placeholder(defaultImage)
                .error(defaultImage)
                .fallback(defaultImage).into(avatarImage.getImageView());
        avatarImage.setEnablePlay(item.getPlaying());

        if (item.getV2TIMConversation() != null) {
            MessageInfo lastInfo = MessageInfoUtil.createMessageInfo(item.getV2TIMConversation().getLastMessage());
            if (lastInfo == null || lastInfo.getExtra() == null || TextUtils.isEmpty(lastInfo.getExtra().toString())) {
                helper.setText(R.id.tv_content, "");
            } else {
                helper.setText(R.id.tv_content, lastInfo.getExtra().toString());
            }
            // The timestamp is in seconds, so it is multiplied by 1000 for Date's milliseconds. A
            // value of 0 shows no time.
            if (item.getV2TIMConversation().getLastMessage().getTimestamp() == 0) {
                helper.setText(R.id.tv_time, "");

            } else {
                helper.setText(R.id.tv_time, DateTimeUtil.getTimeFormatText(new Date(item.getV2TIMConversation().getLastMessage().getTimestamp() * 1000)));

            }
            // The badge shows only for a count above zero, so a recycled row never keeps a stale
            // number.
            if (item.getV2TIMConversation().getUnreadCount() > 0) {
                helper.setVisible(R.id.tv_UnreadMessageNum, true);
                helper.setText(R.id.tv_UnreadMessageNum, "" + item.getV2TIMConversation().getUnreadCount());

            } else {
                helper.setVisible(R.id.tv_UnreadMessageNum, false);

            }
        } else {
            // Every conversation field is cleared, because recycled rows would otherwise show
            // another friend's message.
            helper.setText(R.id.tv_content, "");
            helper.setText(R.id.tv_time, "");
            helper.setVisible(R.id.tv_UnreadMessageNum, false);


        }


    }
}
