/*
 * Drives a mixed list of RoomIndexList rows in which each item's itemType picks the layout. Type
 * 100 shows a banner header, 102 shows an empty placeholder, and any other value shows a card with
 * cover, round avatar, age and city, nickname and name. Tapping a card hands the whole item to
 * itemCallBack, while tapping a banner opens WebviewActivity with that banner's link and name.
 * Load-more is enabled, but showLoadMore shows the footer only once an estimated content height is
 * larger than the screen.
 */
package com.syvotor.liangqing.view.adapter;

import android.content.Context;
import android.graphics.Outline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.callback.ItemCallBack;
import com.syvotor.liangqing.manager.GlideWrapper;
import com.syvotor.liangqing.model.Banner;
import com.syvotor.liangqing.model.RoomIndexList;
import com.syvotor.liangqing.utils.GlideUtils;
import com.syvotor.liangqing.utils.Utils;
import com.syvotor.liangqing.view.activity.WebviewActivity;

import java.util.ArrayList;

public class FindObjectAdapter extends LoadMoreAdapter<RoomIndexList, RecyclerView.ViewHolder> {


    Context context;

    /**
     * Receives the tapped RoomIndexList item itself, not its position.
     */
    ItemCallBack<RoomIndexList> itemCallBack;

    public FindObjectAdapter(Context context, ItemCallBack<RoomIndexList> itemCallBack) {
        this.context = context;
        this.itemCallBack = itemCallBack;
    }

    @Override
    protected RecyclerView.ViewHolder createNormalViewHolder(ViewGroup parent, int viewType) {
        // viewType is the item's itemType from getViewType. Any value other than 100 or 102 falls
        // through to the card layout.
        if (viewType == 100) {
            return new FindObjectAdapter.TopViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_top_find_object, parent, false));
        } else if (viewType == 102) {
            return new FindObjectAdapter.EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false));


        }

        return new FindObjectAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_object, parent, false));

    }


    @Override
    public boolean getHasLoadMore() {
        return true;
    }

    @Override
    public int getViewType(int position) {
        // The item's own itemType becomes the RecyclerView view type, so the data alone decides
        // which holder each row gets.
        return datas.get(position).itemType;

    }

    @Override
    protected boolean showLoadMore() {
        if (datas != null) {
            int devHeight = Utils.getScreenHeight(context);

            // show the load-more footer only when the content is taller than the screen
            int ba = Utils.dp2px(context, 150);
            // Only type 101 rows add height. Example: at 3x density 150dp is 450px, so on a 2000px
            // screen three such rows give 450 + 3×450 = 1800, which shows no footer, while four
            // rows give 2250, which shows it.
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).itemType == 101) {
                    ba = ba + Utils.dp2px(context, 150);
                }
            }

            return devHeight < ba;
        }

        // With no data the footer stays hidden.
        return false;
    }


    @Override
    protected void bindNormalViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof FindObjectAdapter.ViewHolder) {
            FindObjectAdapter.ViewHolder itemHolder = (FindObjectAdapter.ViewHolder) holder;


            // Cover and user views are set only when those objects are present. Otherwise the
            // views keep what the recycled holder last showed.
            if (datas.get(position).cover != null) {
                Glide.with(context)
                        .applyDefaultRequestOptions(GlideWrapper.Icon())
                        .load(datas.get(position).cover.avatar)
                        .into(itemHolder.icon);
            }


            if (datas.get(position).user != null) {
                GlideUtils.getInstance().displaycirclePhoto(context, datas.get(position).user.avatar, itemHolder.header, datas.get(position).sex);
                // For example, age 25 renders as 25岁  |  followed by the city.
                itemHolder.ageArea.setText(datas.get(position).user.age + "岁  |  " + datas.get(position).user.city);
                itemHolder.nikeName.setText(datas.get(position).user.name);
            }


            itemHolder.note.setText(datas.get(position).name);


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Looks the item up at click time, using the position captured when the row
                    // was bound.
                    itemCallBack.itemClick(datas.get(position));


                }
            });

        } else if (holder instanceof FindObjectAdapter.TopViewHolder) {
            FindObjectAdapter.TopViewHolder itemHolder = (FindObjectAdapter.TopViewHolder) holder;


            // A new banner adapter and delegate are installed on every bind of the header,
            // replacing the previous ones.
            itemHolder.banner.setAdapter(new BGABanner.Adapter<ImageView, Banner>() {
                @Override
                public void fillBannerItem(BGABanner banner, ImageView itemView, Banner model, int position) {

                    // The image gets 12px side padding. Its outline is inset 24 - 12 = 12px on all
                    // four sides with a 16px corner radius, and clipping to that outline plus
                    // cropping to padding keeps the picture inside the rounded box.
                    itemView.setPadding(12, 0, 12, 0);
                    itemView.setOutlineProvider(new ViewOutlineProvider() {
                        @Override
                        public void getOutline(View view, Outline outline) {
                            outline.setRoundRect(24 - 12, 24 - 12, view.getWidth() - (24 - 12),
                                    view.getHeight() - (24 - 12), 16);
                        }
                    });
                    itemView.setClipToOutline(true);
                    itemView.setCropToPadding(true);
                    Glide.with(context)
                            .applyDefaultRequestOptions(GlideWrapper.Icon())
                            .load(model.file)
                            .into(itemView);
                }
            });

            // The second argument is BGABanner's tip text list. It is passed empty, so only images
            // are shown.
            itemHolder.banner.setData(datas.get(position).banners, new ArrayList<>());


            itemHolder.banner.setDelegate(new BGABanner.Delegate<View, Banner>() {
                @Override
                public void onBannerItemClick(BGABanner banner, View itemView, Banner model, int position) {
                    WebviewActivity.start(context, model.link, model.name);
                }
            });

        } else if (holder instanceof AdviceAdapter.EmptyViewHolder) {

        }


    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {

        BGABanner banner;


        public EmptyViewHolder(View itemView) {
            super(itemView);


        }
    }


    /**
     * Header row holding the BGABanner from item_top_find_object.
     */
    static class TopViewHolder extends RecyclerView.ViewHolder {

        BGABanner banner;


        public TopViewHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.banner);


        }
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView icon, header;
        TextView nikeName, ageArea, note;

        public ViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.icon);
            header = itemView.findViewById(R.id.header);
            nikeName = itemView.findViewById(R.id.nike_name);
            ageArea = itemView.findViewById(R.id.age_area);
            note = itemView.findViewById(R.id.note);
        }
    }
}
