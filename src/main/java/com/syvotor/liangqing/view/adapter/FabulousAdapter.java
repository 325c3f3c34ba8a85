/*
 * Binds each FriendLikeList.DataBean into the given row layout as a thumbnail of the item's file,
 * the user's round avatar, name and age, and the file's created_at text. The avatar is the only
 * view registered as a child click, and BaseQuickAdapter passes those taps to whatever
 * item-child-click listener the owner sets.
 */
package com.syvotor.liangqing.view.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.FriendLikeList;
import com.syvotor.liangqing.utils.GlideUtils;
import com.syvotor.liangqing.utils.ImageUtils;

import java.util.List;

public class FabulousAdapter extends BaseQuickAdapter<FriendLikeList.DataBean, BaseViewHolder> {


    public FabulousAdapter(int layoutResId, @Nullable List<FriendLikeList.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendLikeList.DataBean item) {

        // Appends a fixed query suffix to the file URL before loading, and passes
        // R.color.black_efefef as the default image.
        GlideUtils.getInstance().displayImageDefault(mContext, item.getFiles().getFile() + "?vframe/jpg/offset/0", (ImageView) helper.getView(R.id.iv_file), R.color.black_efefef);

        GlideUtils.getInstance().displaycirclePhoto(mContext, item.getUser().getAvatar(), (ImageView) helper.getView(R.id.iv_avatar), item.getUser().getSex());
        helper.setText(R.id.tv_created_at, item.getFiles().getCreated_at());

        helper.setText(R.id.tv_name, item.getUser().getName());

        ImageUtils.getInstance().setAge(mContext, helper.getView(R.id.tv_age), item.getUser().getSex());
        // Adding an empty string makes the age a String. That selects the CharSequence setText
        // overload instead of the int overload, which would treat the number as a string resource
        // id.
        helper.setText(R.id.tv_age, item.getUser().getAge() + "");

        helper.addOnClickListener(R.id.iv_avatar);
    }
}
