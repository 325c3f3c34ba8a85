/*
 * Shows one page of a gift grid backed by a shared gift list. curIndex picks the block of pageSize
 * (8) entries this adapter exposes, and local position i reads list index i + curIndex * 8. Cells
 * show the name, rose value, image and a double-hit badge when tap is "1". Selection swaps in a
 * send label, a second rose label and a different background.
 */
package com.syvotor.liangqing.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.base.adapter.CommonAdapter;
import com.syvotor.liangqing.base.adapter.ViewHolder;
import com.tencent.qcloud.tim.uikit.bean.GiftBeanEvent;

import java.util.List;

public class MyGiftAdapter extends CommonAdapter<GiftBeanEvent> {
    private int curIndex;
    private int pageSize = 8;
    public MyGiftAdapter(Context context, List<GiftBeanEvent> datas, int layoutId, int curIndex) {
        super(context, datas, layoutId);
        this.curIndex = curIndex;
    }

    @Override
    public int getCount() {
        // For the final page, the count is whatever remains. With 10 gifts, page 1 gives 10 <= 16,
        // so 10 - 8 = 2; page 0 gives 10 > 8, so a full 8.
        if (mDatas.size() <= (curIndex + 1) * pageSize) {
            return mDatas.size() - curIndex * pageSize;
        } else {
            return pageSize;
        }
    }

    @Override
    public GiftBeanEvent getItem(int i) {
        // Converts the local position to a list index; on page 2, position 3 reads index 19.
        return mDatas.get(i + curIndex * pageSize);
    }

    @Override
    public long getItemId(int i) {
        // Ids are indices into the full list, so they are distinct across pages.
        return i + curIndex * pageSize;
    }

    @Override
    public void convert(ViewHolder holder, GiftBeanEvent giftBean) {
        holder.setText(R.id.textView, giftBean.getName());
        holder.setText(R.id.tv_rose, giftBean.getRose());
        holder.setText(R.id.tv_rose2, giftBean.getRose());

        if (giftBean.getTap().equals("1"))
            holder.setVisible(R.id.iv_double_hit,true);
        else
            holder.setVisible(R.id.iv_double_hit,false);

        Glide.with(mContext).load(giftBean.getFile()).into((ImageView) holder.getView(R.id.imageView));
        TextView tv_name = (TextView) holder.getView(R.id.textView);
        // For a selected cell, the badge is hidden after the tap check, so the badge never shows.
        // The name ends up INVISIBLE because setVisibility is the last call on that view, so its
        // space is kept.
        if (giftBean.isSelected()) {
            holder.setVisible(R.id.tv_send, true);
            holder.setBackgroundRes(R.id.item_layout, R.drawable.selector_gift);
            holder.setVisible(R.id.iv_double_hit,false);
            holder.setVisible(R.id.textView, false);
            holder.setVisible(R.id.tv_rose2, true);
            tv_name.setVisibility(View.INVISIBLE);
        } else {
            // Unselected cells restore every view the selected branch changed, which matters when
            // a recycled cell was selected before.
            holder.setVisible(R.id.tv_send, false);
            holder.setBackgroundRes(R.id.item_layout, R.drawable.bg_gift_red);
            holder.setVisible(R.id.tv_rose2, false);
            tv_name.setVisibility(View.VISIBLE);
        }
    }
}
