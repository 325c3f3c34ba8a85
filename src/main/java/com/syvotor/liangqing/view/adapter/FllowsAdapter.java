/*
 * Binds each UserFocus.DataBean's user into the row layout as a round avatar, name and label. It
 * registers the avatar as a child click target, so BaseQuickAdapter reports avatar taps to the
 * owner's item-child-click listener.
 */
package com.syvotor.liangqing.view.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.UserFocus;
import com.syvotor.liangqing.utils.GlideUtils;

import java.util.List;

public class FllowsAdapter extends BaseQuickAdapter<UserFocus.DataBean, BaseViewHolder> {


    public FllowsAdapter(int layoutResId, @Nullable List<UserFocus.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserFocus.DataBean item) {

        // The user's sex value is passed along with the avatar URL to the round-photo loader.
        GlideUtils.getInstance().displaycirclePhoto(mContext, item.getUser().getAvatar(), (ImageView) helper.getView(R.id.iv_avatar), item.getUser().getSex());
        helper.setText(R.id.tv_name, item.getUser().getName());
        helper.setText(R.id.tv_tag, item.getUser().getLabel());


        helper.addOnClickListener(R.id.iv_avatar);


    }
}
