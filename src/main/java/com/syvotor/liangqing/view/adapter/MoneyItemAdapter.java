/*
 * Binds money entries into rows of a paged list: each row shows the entry's description, its
 * creation time and its amount. Data storage and load-more paging come from LoadMoreAdapter, and
 * this class supplies the normal-row holder and binding hooks that it overrides.
 */
package com.syvotor.liangqing.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.MoneyDetail;

//收入或支出明细适配器
public class MoneyItemAdapter extends LoadMoreAdapter<MoneyDetail, RecyclerView.ViewHolder> {
    Context context;

    public MoneyItemAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createNormalViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take the RecyclerView's layout
        // params while the RecyclerView does the attaching.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_money, parent, false));

    }

    @Override
    protected void bindNormalViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The instanceof check lets the base class pass other holder types without a
        // ClassCastException; those holders are left as they are.
        if (holder instanceof ViewHolder) {
            ViewHolder holder1 = (ViewHolder) holder;
            holder1.tv_name.setText(datas.get(position).description);
            holder1.tv_date.setText(datas.get(position).created_at);
            holder1.tv_money.setText(datas.get(position).money);
        }
    }

    /**
     * Returns true on every call, so the base adapter treats this list as always able to load
     * another page.
     */
    @Override
    public boolean getHasLoadMore() {
        return true;
    }

    /**
     * Looks up the three TextViews once per inflated row, so binding does no repeated findViewById
     * calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_date;
        TextView tv_money;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_money = itemView.findViewById(R.id.tv_money);
        }
    }
}
