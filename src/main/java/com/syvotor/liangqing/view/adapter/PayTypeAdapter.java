/*
 * Lists purchase options as single-choice items, each showing a rose amount, a price in 元 and an
 * optional bonus. select holds the chosen position and starts at 0. A tap stores the new position,
 * reports the item's RoseList to the ItemCallBack, and rebinds every row so the highlight moves.
 * isMyHeart picks between two highlight styles.
 */
package com.syvotor.liangqing.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotor.liangqing.R;
import com.syvotor.liangqing.callback.ItemCallBack;
import com.syvotor.liangqing.model.RoseList;
import com.syvotor.liangqing.utils.Utils;

import java.math.BigDecimal;
import java.util.List;

public class PayTypeAdapter extends RecyclerView.Adapter<PayTypeAdapter.ViewHolder> {

    private List<RoseList> list;
    private ItemCallBack<RoseList> itemCallBack;
    /**
     * The field is public, so a caller can preset or read the chosen index into list.
     */
    public int select = 0;
    private int left;
    private Context context;
    private boolean isMyHeart;
    private int w;

    public PayTypeAdapter(Context context, List<RoseList> roseList, boolean isMyHeart, ItemCallBack<RoseList> itemCallBack) {
        this.context = context;
        // left is 14dp in pixels. w splits the screen width into three columns with four gaps; for
        // example, with a 1080 px screen and left = 42, w = (1080 - 168) / 3 = 304.
        left = Utils.dp2px(context, 14);
        w = (Utils.getScreenWidth(context) - left * 4) / 3;
        this.list = roseList;
        this.isMyHeart = isMyHeart;
        this.itemCallBack = itemCallBack;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_type, parent, false));

    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final RoseList data = list.get(position);
        holder.number.setText(data.rose);
        holder.price.setText(data.money + "元");

        // compareTo is used instead of equals, so 0.00 counts as zero. stripTrailingZeros with
        // toPlainString shows 10.50 as "10.5" and 100.00 as "100" rather than "1E+2".
        if (data.give_rose.compareTo(BigDecimal.ZERO) > 0) {
            holder.give.setVisibility(View.VISIBLE);
            holder.give.setText(data.give_rose.stripTrailingZeros().toPlainString());
        }else {
            holder.give.setVisibility(View.GONE);
        }
        // In isMyHeart mode, both the text colours and the background reflect the selection;
        // otherwise only the background changes and the text colours are left as they are.
        if (isMyHeart) {
            if (select == position) {
                holder.number.setTextColor(ContextCompat.getColor(context, R.color.red_ff337e));
                holder.price.setTextColor(ContextCompat.getColor(context, R.color.red_ff337e));
                holder.rootView.setBackgroundResource(R.drawable.shape_red_bg_circle_radius);
            } else {
                holder.number.setTextColor(ContextCompat.getColor(context, R.color.black_333333));
                holder.price.setTextColor(ContextCompat.getColor(context, R.color.black_999999));
                holder.rootView.setBackgroundResource(R.drawable.shape_red_bg_circle_radius_unselect);
            }

        } else {
            if (select == position) {
                holder.rootView.setBackgroundResource(R.drawable.shape_red_circle_radius);

            } else {
                holder.rootView.setBackgroundResource(R.drawable.shape_red_circle_radius_unselect);

            }

        }
        // The listener keeps the position from this bind. select is updated before the callback,
        // and notifyDataSetChanged then rebinds every row so the previously selected row reverts.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select = position;
                itemCallBack.itemClick(data);
                notifyDataSetChanged();
            }
        });
    }



    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return list == null ? 0 : list.size();
    }


    /**
     * Looks up the row's text views and root view once, so binding does not repeat the lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView number;
        TextView price;
        TextView give;
        View rootView;
        public ViewHolder(View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.number);
            price = itemView.findViewById(R.id.price);
            rootView = itemView.findViewById(R.id.root_view);
            give = itemView.findViewById(R.id.give);
        }
    }
}
