/*
 * Binds second-level replies under one top-level comment into a ListView. Each row shows the
 * replier's profile, like icon and count, and one styled text made of a reply prefix naming the
 * parent commenter, the reply body and the time. Like and avatar taps are forwarded with the row
 * position to the ItemOnClickInterface that the owning comment list sets.
 */
package com.syvotor.liangqing.view.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotor.liangqing.R;
import com.syvotor.liangqing.base.adapter.CommonAdapter;
import com.syvotor.liangqing.base.adapter.ViewHolder;
import com.syvotor.liangqing.model.CommentBean2;
import com.syvotor.liangqing.utils.GlideUtils;
import com.syvotor.liangqing.utils.ImageUtils;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;

import java.util.List;

/**
 * Description: 动态 评论的二级adapter
 */
public class CommentChildListAdapter extends CommonAdapter<CommentBean2.DataBean> {

    /**
     * Name of the commenter being replied to. It is fixed for the adapter's lifetime and goes into
     * every row's prefix.
     */
    private String fatherName = "";

    public CommentChildListAdapter(Context context, List<CommentBean2.DataBean> datas, int layoutId, String fatherName) {
        super(context, datas, layoutId);
        this.fatherName = fatherName;
    }

    @Override
    public void convert(final ViewHolder helper, CommentBean2.DataBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_age, item.getAge() + "");
        // The age text is set first, then styled by sex through ImageUtils.
        ImageUtils.getInstance().setAge(mContext, (TextView) helper.getView(R.id.tv_age), item.getSex());

        GlideUtils.getInstance().displaycirclePhoto(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.iv_avatar), item.getSex());

        TextView tvLikeSize = (TextView) helper.getView(R.id.tv_like_size);
        // Only an isLike of exactly 1 shows the liked icon above the count; any other value shows
        // the unliked one.
        if (item.getIsLike() == 1) {
            Drawable customDrawable = mContext.getResources().getDrawable(R.mipmap.love_like);
            // 这一步必须要做,否则不会显示.
            customDrawable.setBounds(0, 0, customDrawable.getMinimumWidth(), customDrawable.getMinimumHeight());
            tvLikeSize.setCompoundDrawables(null, customDrawable, null, null);
        } else {
            Drawable customDrawable = mContext.getResources().getDrawable(R.mipmap.love_unlike);
            // 这一步必须要做,否则不会显示.
            customDrawable.setBounds(0, 0, customDrawable.getMinimumWidth(), customDrawable.getMinimumHeight());
            tvLikeSize.setCompoundDrawables(null, customDrawable, null, null);
        }

        // 加载自定义表情
        String preString = "回复" + fatherName + "：";
        // "\r" separates body and time. With a parent named A, body "hi" and time T, the text is
        // "回复A：hi\rT": the prefix covers 0–4 and the time covers 6–8, the whole length minus the
        // bottom length.
        String bootomString = "\r" + item.getCreated_at();
        String wholeString = preString + item.getDescription() + bootomString;
        SpannableStringBuilder sp = new SpannableStringBuilder(wholeString);
        ColorStateList colorStateList = mContext.getResources().getColorStateList(R.color.colorFF999);
        // The prefix is styled at 32px in the colorFF999 color list; the time below gets 24px in
        // white_bbbbbb.
        sp.setSpan(new TextAppearanceSpan(null, 0, 32, colorStateList, null), 0, preString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        ColorStateList colorStateList2 = mContext.getResources().getColorStateList(R.color.white_bbbbbb);
        sp.setSpan(new TextAppearanceSpan(null, 0, 24, colorStateList2, null), wholeString.length() - bootomString.length(), wholeString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // The fully spanned text goes to FaceManager together with the description view, so the
        // emoji are handled on the already-styled text.
        FaceManager.handlerEmojiText((TextView) helper.getView(R.id.tv_description), sp, false);

        helper.setText(R.id.tv_like_size, item.getLike_size() + "");
        helper.setOnClickListener(R.id.tv_like_size, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder at tap time, not at bind time.
                listener.onChildItemClick(v, helper.getPosition());
            }
        });
        helper.setOnClickListener(R.id.iv_avatar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onChildItemHeadClick(v, helper.getPosition());
            }
        });
    }

    /**
     * Callback to the parent list; ChildPosition is the index within this reply list.
     */
    public interface ItemOnClickInterface {
        void onChildItemClick(View view, int ChildPosition);
        
        void onChildItemHeadClick(View view, int ChildPosition);

    }

    /**
     * Public and unset by default; it must be assigned before any tap, since the click handlers
     * call it directly.
     */
    public ItemOnClickInterface listener;

    public void setItemOnClickInterface(ItemOnClickInterface listener) {
        this.listener = listener;
    }
}
