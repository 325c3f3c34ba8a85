/*
 * Shows HeartDetail records as rows of description, creation date and rose amount, filling
 * LoadMoreAdapter's normal-item hooks from its datas list.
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
import com.syvotor.liangqing.model.HeartDetail;

public class HeartItemAdapter extends LoadMoreAdapter<HeartDetail, RecyclerView.ViewHolder> {

    Context context;

    public HeartItemAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createNormalViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_heart, parent, false));
        return holder;
    }

    @Override
    protected void bindNormalViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The instanceof check leaves any holder not made by createNormalViewHolder untouched.
        if (holder instanceof ViewHolder){
            ViewHolder viewHolder= (ViewHolder) holder;
            viewHolder.tv_name.setText(datas.get(position).description);
            viewHolder.tv_date.setText(datas.get(position).created_at);
            viewHolder.tv_money.setText(datas.get(position).rose);
        }

    }

    /**
     * Answers true to the base class's load-more query, so this list is treated as having further
     * pages.
     */
    @Override
    public boolean getHasLoadMore() {
        return true;
    }

    /**
     * Caches the three text views of one item_heart row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name,tv_date,tv_money;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_money = itemView.findViewById(R.id.tv_money);

        }
    }
}
