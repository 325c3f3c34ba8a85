/*
 * Shows a list of DissMissReason items as tappable rows, each drawn from the item's text and
 * selected flag, with the rows held in the inherited datas collection. A tap is reported through
 * itemCallBack as the row position. The adapter never changes selected itself, so a highlight only
 * changes after the caller edits the data and the row is bound again. The inherited load-more
 * footer is switched off for this list.
 */
package com.syvotor.liangqing.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotor.liangqing.R;
import com.syvotor.liangqing.callback.ItemCallBack;
import com.syvotor.liangqing.model.DissMissReason;

public class DissMissReasonAdapter extends LoadMoreAdapter<DissMissReason, RecyclerView.ViewHolder> {


    Context context;

    /**
     * Receives the tapped row's position rather than the item, so the caller looks the item up in
     * its own copy of the list.
     */
    ItemCallBack<Integer> itemCallBack;


    public DissMissReasonAdapter(Context context, ItemCallBack<Integer> itemCallBack) {
        this.context = context;
        this.itemCallBack = itemCallBack;
    }

    @Override
    protected RecyclerView.ViewHolder createNormalViewHolder(ViewGroup parent, int viewType) {
        return new DissMissReasonAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dissmiss_item, parent, false));
    }


    @Override
    protected void bindNormalViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof DissMissReasonAdapter.ViewHolder) {
            DissMissReasonAdapter.ViewHolder itemHolder = (DissMissReasonAdapter.ViewHolder) holder;
            itemHolder.tv_diss_item.setText(datas.get(position).text);

            // Selected rows get the highlighted background and red text. The else branch matters
            // because a recycled holder still carries the styling of the row it showed before.
            if (datas.get(position).selected) {
                itemHolder.ll_bg.setBackgroundResource(R.drawable.adapter_dissmiss_item_selected);
                itemHolder.tv_diss_item.setTextColor(ContextCompat.getColor(context, R.color.red_ff337e));
            } else {
                itemHolder.ll_bg.setBackgroundResource(R.drawable.adapter_dissmiss_item);
                itemHolder.tv_diss_item.setTextColor(ContextCompat.getColor(context, R.color.black_999999));
            }


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this row was last bound.
                    itemCallBack.itemClick(position);


                }
            });


        }


    }

    @Override
    protected boolean getHasLoadMore() {
        // Returning false keeps the inherited load-more footer off for this list.
        return false;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_bg;
        TextView tv_diss_item;

        public ViewHolder(View itemView) {
            super(itemView);

            ll_bg = itemView.findViewById(R.id.ll_bg);
            tv_diss_item = itemView.findViewById(R.id.tv_diss_item);
        }
    }
}
