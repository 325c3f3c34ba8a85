/*
 * Binds each RoseList recharge option to a row showing the rose amount, the price with a yuan
 * suffix and an optional bonus label, with text colours and background switched by the item's
 * isClick flag.
 */
package com.syvotor.liangqing.view.adapter;

import android.content.Context;

import com.syvotor.liangqing.R;
import com.syvotor.liangqing.base.adapter.CommonAdapter;
import com.syvotor.liangqing.base.adapter.ViewHolder;
import com.syvotor.liangqing.model.RoseList;

import java.math.BigDecimal;
import java.util.List;

public class RechargeAdapter extends CommonAdapter<RoseList> {

    public RechargeAdapter(Context context, List<RoseList> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void convert(final ViewHolder holder, RoseList item) {
        holder.setText(R.id.tv_rose , item.rose);
        holder.setText(R.id.tv_money , item.money + "元");
        // The bonus label shows only when give_rose is above zero, so give_rose must be non-null;
        // stripTrailingZeros then toPlainString turns 10.00 into "10" and avoids exponent notation
        // such as 1E+1.
        if((item.give_rose).compareTo(BigDecimal.ZERO) > 0){
            holder.setVisible(R.id.tv_give , true);
            holder.setText(R.id.tv_give , item.give_rose.stripTrailingZeros().toPlainString());
        }else{
            holder.setVisible(R.id.tv_give , false);
        }
        // isClick marks the chosen option; both branches set all three styles so a reused holder
        // does not keep the other look.
        if(item.isClick){
            holder.setTextColor(R.id.tv_rose , mContext.getResources().getColor(R.color.colorMain));
            holder.setTextColor(R.id.tv_money , mContext.getResources().getColor(R.color.colorMain));
            holder.setBackgroundRes(R.id.llt_root_view, R.drawable.shape_heart_circle_radius_select);
        }else{
            holder.setTextColor(R.id.tv_rose , mContext.getResources().getColor(R.color.white));
            holder.setTextColor(R.id.tv_money , mContext.getResources().getColor(R.color.white));
            holder.setBackgroundRes(R.id.llt_root_view, R.drawable.shape_heart_circle_radius_unselect);
        }
    }
}
