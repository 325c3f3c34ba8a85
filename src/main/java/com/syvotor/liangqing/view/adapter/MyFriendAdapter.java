/*
 * Renders rows of a friend or chat list. Each row shows a circular avatar with a sex-based
 * placeholder, a live animation switch, and a name, which is parsed out of JSON when the raw name
 * is a JSON object. It also shows location, age, the last message, a relative time and an unread
 * badge. Every view is set in both branches of each condition, so recycled rows never keep a
 * previous item's state.
 */
package com.syvotor.liangqing.view.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.customview.AnimationImageView;
import com.syvotor.liangqing.model.Recommend;
import com.syvotor.liangqing.model.SearchBean;
import com.syvotor.liangqing.utils.GsonUtils;
import com.syvotor.liangqing.utils.ImageUtils;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;

import java.util.Date;
import java.util.List;

public class MyFriendAdapter extends BaseQuickAdapter<Recommend.DataBean, BaseViewHolder> {
    public MyFriendAdapter(int layoutResId, List<Recommend.DataBean> list) {
        super(layoutResId, list);

    }

    @Override
    protected void convert(BaseViewHolder helper, Recommend.DataBean item) {
        AnimationImageView animationImageView = helper.getView(R.id.iv_avatar);
        // A sex value of "1" picks the man image; any other value, including null, picks the woman
        // image. The same image serves as placeholder, error image and fallback for a null URL.
        int placeHolder = "1".equals(item.getSex()) ? R.mipmap.love_man_normal : R.mipmap.love_woman_normal;
        Glide.with(animationImageView.getContext())
                .load(item.getAvatar())
                .circleCrop()
                .placeholder(placeHolder)
                .error(placeHolder)
                .fallback(placeHolder)
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(animationImageView.getImageView());
        // An is_live value of exactly 1 enables play on the avatar view; any other value disables
        // it, which clears the state a recycled row may carry.
        if (item.getIs_live() == 1) {
            animationImageView.setEnablePlay(true);
        } else {
            animationImageView.setEnablePlay(false);
        }
        helper.addOnClickListener(R.id.iv_avatar);
        // A name that starts with '{' and ends with '}' is parsed by Gson into SearchBean, and
        // only that bean's name is shown. Other names are shown as they are.
        if (item.getName().startsWith("{") && item.getName().endsWith("}") ) {
            SearchBean studentBean = GsonUtils.josnToModule(item.getName(), SearchBean.class);
            helper.setText(R.id.tv_name, studentBean.getName());
        } else {
            helper.setText(R.id.tv_name, item.getName());
        }
        // A pcode of "不选" ("not selected") is displayed as "未知" ("unknown"); any other pcode is
        // shown unchanged.
        if (item.getPcode().equals("不选")) {
            helper.setText(R.id.tv_location, "未知");
        } else {
            helper.setText(R.id.tv_location, item.getPcode());
        }
        ImageUtils.getInstance().setAge(mContext, (TextView) helper.getView(R.id.tv_age), item.getSex());
        // A null or empty age hides the age view. The other branch sets the view visible again,
        // because a recycled row may have been hidden.
        if (TextUtils.isEmpty(item.getAge())) {
            helper.setVisible(R.id.tv_age, false);
        } else {
            helper.setText(R.id.tv_age, item.getAge());
            helper.setVisible(R.id.tv_age, true);
        }
        helper.setText(R.id.tv_content, item.getLastmsg());

        // A time of 0 means no time and clears the text. Otherwise the value is in seconds and is
        // multiplied by 1000L, in long arithmetic, to get Date milliseconds; for example, 90
        // becomes 90000 ms.
        if (item.getTime() == 0) {
            helper.setText(R.id.tv_time, "");
        } else {
            helper.setText(R.id.tv_time, DateTimeUtil.getTimeFormatText(new Date(item.getTime() * 1000L)));
        }
        // The badge appears only for a positive count, and the count is shown as plain digits.
        if (item.getUnreadMessageNum() > 0) {
            helper.setVisible(R.id.tv_UnreadMessageNum, true);
            helper.setText(R.id.tv_UnreadMessageNum, item.getUnreadMessageNum() + "");
        } else {
            helper.setVisible(R.id.tv_UnreadMessageNum, false);

        }


    }
}
