/*
 * Lists blocked users with avatar, name and the time they were blocked. Taps on each row's remove
 * button go through BaseQuickAdapter's child-click listener.
 */
package com.syvotor.liangqing.view.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.BlacklistBean;
import com.syvotor.liangqing.utils.GlideUtils;

import java.util.List;

public class BlacklistAdapter extends BaseQuickAdapter<BlacklistBean.DataBean, BaseViewHolder> {

    public BlacklistAdapter(int layoutResId, @Nullable List<BlacklistBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BlacklistBean.DataBean item) {

        // getBlack() is read for avatar, sex and name, so it must be non-null. The sex value is
        // passed along with the avatar URL.
        GlideUtils.getInstance().displaycirclePhoto(mContext, item.getBlack().getAvatar(), (ImageView) helper.getView(R.id.iv_avatar), item.getBlack().getSex());

        helper.setText(R.id.tv_created_at, mContext.getString(R.string.love_black_time) + item.getCreated_at());
        helper.setText(R.id.tv_name, item.getBlack().getName());

        // Registers tv_remove so the host handles removal in its item child click listener, which
        // receives this row's position.
        helper.addOnClickListener(R.id.tv_remove);
    }
}
