/*
 * Binds Avatar records from LoadMoreAdapter's datas into picture cells. Each cell loads its image
 * with Glide using GlideWrapper.Icon() defaults, shows a label only when enabled is "0", and
 * reports taps to the ItemCallBack as a position. getHasLoadMore answers false, so this list is
 * treated as having no further pages.
 */
package com.syvotor.liangqing.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.callback.ItemCallBack;
import com.syvotor.liangqing.manager.GlideWrapper;
import com.syvotor.liangqing.model.Avatar;

public class MinePicAdapter extends LoadMoreAdapter <Avatar,RecyclerView.ViewHolder>{

    Context context;
    /**
     * Receives the position of a tapped cell.
     */
    ItemCallBack<Integer> itemCallBack;

    public MinePicAdapter(Context context, ItemCallBack<Integer> itemCallBack) {
        this.context = context;
        this.itemCallBack = itemCallBack;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createNormalViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pic, parent, false));
        return holder;
    }

    @Override
    protected void bindNormalViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only holders made by createNormalViewHolder are bound; others are left as they are.
        if (holder instanceof ViewHolder){
            ViewHolder viewHolder= (ViewHolder) holder;
            Glide.with(context).applyDefaultRequestOptions(GlideWrapper.Icon()).load(datas.get(position).filename).into(viewHolder.iv_mine_avatar);


            // With the constant first, a null enabled hides the label instead of throwing;
            // INVISIBLE keeps the label's layout space.
            if ("0".equals(datas.get(position).enabled)){
                viewHolder.tv_mine_verity.setVisibility(View.VISIBLE);

            }else{
                viewHolder.tv_mine_verity.setVisibility(View.INVISIBLE);
            }
            // Reports the position passed to this bind call; each rebind replaces the listener
            // with one holding the new position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemCallBack.itemClick(position);

                }
            });

        }
    }

    /**
     * False tells the base adapter this list has no further pages to load.
     */
    @Override
    public boolean getHasLoadMore() {
        return false;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView  iv_mine_avatar;
        TextView  tv_mine_verity;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_mine_avatar = (ImageView) itemView.findViewById(R.id.iv_mine_avatar);
            tv_mine_verity = itemView.findViewById(R.id.tv_mine_verity);


        }
    }
}
