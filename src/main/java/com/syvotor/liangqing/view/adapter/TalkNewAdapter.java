/*
 * Binds each DynamicTopic to a row, with a negative id marking the unjoined-topic style:
 * normal-weight name, the love_unjoin_topic icon and the count and join labels hidden. Any id of
 * zero or more gets a bold name, the love_jin icon and visible count fields.
 */
package com.syvotor.liangqing.view.adapter;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.DynamicTopic;

import java.util.List;

public class TalkNewAdapter extends BaseQuickAdapter<DynamicTopic , BaseViewHolder> {
    public TalkNewAdapter(int layoutResId, List<DynamicTopic> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicTopic item) {
        helper.setText(R.id.tv_name , item.getName());
        TextView tvName = helper.getView(R.id.tv_name);
        // Both branches set visibility, typeface and icon so a reused holder never keeps the other
        // style.
        if(item.getId() < 0){
            helper.setVisible(R.id.tv_number , false);
            helper.setVisible(R.id.tv_people_join , false);
            tvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.love_unjoin_topic);
            // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
            // minimum width and height first.
            drawable.setBounds(0 , 0 , drawable.getMinimumWidth() , drawable.getMinimumHeight());
            tvName.setCompoundDrawables(drawable, null, null, null);
        }else{
            helper.setVisible(R.id.tv_number , true);
            helper.setVisible(R.id.tv_people_join , true);
            tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.love_jin);
            drawable.setBounds(0 , 0 , drawable.getMinimumWidth() , drawable.getMinimumHeight());
            tvName.setCompoundDrawables(drawable, null, null, null);
        }
        // The count is set on every row, even when hidden by the negative-id branch.
        helper.setText(R.id.tv_number , item.getDynamic_count());
    }
}
