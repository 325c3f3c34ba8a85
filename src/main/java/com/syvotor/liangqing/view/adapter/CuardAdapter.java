/*
 * Renders guard ranking rows from fourth place on, each with the user's avatar, name, rose count
 * and rank number.
 */
package com.syvotor.liangqing.view.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.GuardRankBean;
import com.syvotor.liangqing.utils.GlideUtils;

import java.util.List;

public class CuardAdapter extends BaseQuickAdapter<GuardRankBean, BaseViewHolder> {

    public CuardAdapter(int layoutResId, @Nullable List<GuardRankBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuardRankBean item) {
            GlideUtils.getInstance().displaycirclePhoto(mContext,item.getUser().getAvatar(), (ImageView) helper.getView(R.id.iv_avatar), item.getUser().getSex());
            helper.setText(R.id.tv_name, item.getUser().getName());
            helper.setText(R.id.tv_rose_cnt, item.getRose_cnt());
            // Adapter position 0 shows "4" and position 5 shows "9".
            helper.setText(R.id.tv_position, (helper.getAdapterPosition() + 4) + ""); // 真实名次，从第四名开始
    }

}
