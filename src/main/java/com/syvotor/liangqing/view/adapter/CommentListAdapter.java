/*
 * Binds top-level comments, each with its own nested reply list built by a new
 * CommentChildListAdapter from item.getItems(). A row shows the author's profile, the like icon
 * and count, and the description followed by the time in smaller text. Every tap, whether on the
 * row, avatar, like count or a nested reply, is funneled into one ItemOnClickInterface as a parent
 * position, a child position or a user id. That way the host needs only this listener.
 */
package com.syvotor.liangqing.view.adapter;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.CommentBean2;
import com.syvotor.liangqing.utils.GlideUtils;
import com.syvotor.liangqing.utils.ImageUtils;
import com.syvotor.liangqing.view.widget.MyListView;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;

import java.util.List;

/**
 * Description: 动态 评论的一级adapter
 */
public class CommentListAdapter extends BaseQuickAdapter<CommentBean2.DataBean, BaseViewHolder> {


    public CommentListAdapter(int layoutResId, @Nullable List<CommentBean2.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean2.DataBean item) {

        // 添加个二级列表
        MyListView listView = (MyListView) helper.getView(R.id.listView);
        // A null or empty reply list hides the nested list. Visibility is set both ways because
        // rows are recycled.
        if (item.getItems() != null && item.getItems().size() > 0) {
            listView.setVisibility(View.VISIBLE);
            // A new child adapter is created on each bind, with this comment's author name as the
            // prefix target.
            CommentChildListAdapter adapter = new CommentChildListAdapter(mContext, item.getItems(), R.layout.item_comment_child_list, item.getName());
            listView.setAdapter(adapter);

            adapter.setItemOnClickInterface(new CommentChildListAdapter.ItemOnClickInterface() {
                @Override
                public void onChildItemClick(View view, int ChildPosition) {
                    // Pairs the parent row position with the reply index so the host can locate
                    // the exact reply.
                    listener.onChildItemClick(view, helper.getPosition(), ChildPosition);
                }

                @Override
                public void onChildItemHeadClick(View view, int ChildPosition) {
                    // A reply avatar tap is resolved to that reply author's uid and reported
                    // through the same onItemHeadClick used for top-level avatars.
                    listener.onItemHeadClick(view, item.getItems().get(ChildPosition).getUid());
                }

            });

            // Tapping a reply row elsewhere counts as tapping the parent comment; the reply index
            // is dropped.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, final View argo1, int arg2, long arg3) {
                    listener.onItemClick(argo1, helper.getPosition());
                }
            });

        } else {
            listView.setVisibility(View.GONE);
        }

        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_age, item.getAge() + "");
        ImageUtils.getInstance().setAge(mContext, (TextView) helper.getView(R.id.tv_age), item.getSex());

        GlideUtils.getInstance().displaycirclePhoto(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.iv_avatar), item.getSex());

        TextView tvLikeSize = (TextView) helper.getView(R.id.tv_like_size);
        // Only an isLike of exactly 1 shows the liked icon above the count.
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
        ColorStateList colorStateList2 = mContext.getResources().getColorStateList(R.color.white_bbbbbb);
        // There is no prefix span here, unlike reply rows. With body "ok" and time T, the text is
        // "ok\rT" and only indexes 2–4 get the gray 24px style.
        String bootomString = "\r" + item.getCreated_at();
        String wholeString = item.getDescription() + bootomString;
        SpannableStringBuilder sp = new SpannableStringBuilder(wholeString);
        sp.setSpan(new TextAppearanceSpan(null, 0, 24, colorStateList2, null), wholeString.length() - bootomString.length(), wholeString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        FaceManager.handlerEmojiText((TextView) helper.getView(R.id.tv_description), sp, false);

        helper.setText(R.id.tv_like_size, item.getLike_size() + "");
        helper.setOnClickListener(R.id.tv_like_size, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A like-count tap reports only the parent position, through onFatherItemClick.
                listener.onFatherItemClick(v, helper.getPosition());
            }
        });
        // A tap on llt_root_view and a tap on a nested reply row both arrive at onItemClick with
        // the parent position.
        helper.setOnClickListener(R.id.llt_root_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, helper.getPosition());
            }
        });
        helper.setOnClickListener(R.id.iv_avatar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the author's uid rather than a position.
                listener.onItemHeadClick(v, item.getUid());
            }
        });
    }

    /**
     * fatherPosition is the holder position in this adapter; ChildPosition is an index into that
     * comment's items.
     */
    public interface ItemOnClickInterface {
        void onChildItemClick(View view, int fatherPosition, int ChildPosition);

        void onFatherItemClick(View view, int fatherPosition);

        void onItemClick(View view, int fatherPosition);

        void onItemHeadClick(View view, String uid);
    }

    /**
     * Unset by default and read at tap time, so it must be assigned before the user can tap.
     */
    public ItemOnClickInterface listener;

    public void setItemOnClickInterface(ItemOnClickInterface listener) {
        this.listener = listener;
    }
}
