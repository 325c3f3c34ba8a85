/*
 * Supplies an endless strip of ten login-screen images to a RecyclerView. The reported item count
 * is Integer.MAX_VALUE, and each position maps back into the fixed list by remainder, so scrolling
 * never reaches an end.
 */
package com.syvotor.liangqing.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotor.liangqing.R;

import java.util.ArrayList;
import java.util.List;

public class AutoAdapter extends RecyclerView.Adapter<AutoAdapter.ViewHolder> {

    /**
     * Drawable ids in display order. Nothing changes the list after the constructor, so its size
     * stays at ten.
     */
    private List<Integer> list = new ArrayList<Integer>();

    public AutoAdapter() {
        list.add(R.drawable.i_login_1);
        list.add(R.drawable.i_login_2);
        list.add(R.drawable.i_login_3);
        list.add(R.drawable.i_login_4);
        list.add(R.drawable.i_login_5);
        list.add(R.drawable.i_login_6);
        list.add(R.drawable.i_login_7);
        list.add(R.drawable.i_login_8);
        list.add(R.drawable.i_login_9);
        list.add(R.drawable.i_login_10);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_auto, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Position 23 shows list index 3, the fourth image.
        holder.imageView.setImageResource(list.get(position % list.size()));
        // Only adapter position 1 is pulled up by 300px. The else branch resets the margin to 0
        // because a holder that once showed position 1 can be reused elsewhere. The cast requires
        // the image in item_auto to sit directly inside a FrameLayout.
        if(position==1){
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.imageView.getLayoutParams();
            layoutParams.topMargin = -300;
            holder.imageView.setLayoutParams(layoutParams);
        }else{
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.imageView.getLayoutParams();
            layoutParams.topMargin = 0;
            holder.imageView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public int getItemCount() {
        // Any position is valid because onBindViewHolder wraps it with the remainder.
        return Integer.MAX_VALUE;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.icon);
        }
    }
}
