/*
 * Feeds a paged room list into a RecyclerView, where each item's itemType picks one of three row
 * kinds: a banner header, an empty placeholder or a room card. LoadMoreAdapter supplies datas and
 * the load-more footer. This class creates holders by view type, binds them by the holder's
 * runtime class, and tells the base when the footer should show. Room card taps go to the
 * ItemCallBack passed at construction; banner taps open WebviewActivity with the banner's link.
 */
package com.syvotor.liangqing.view.adapter;

import android.content.Context;
import android.graphics.Outline;
import android.util.SparseIntArray;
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
import com.syvotor.liangqing.view.activity.WebviewActivity;

import java.util.ArrayList;

public class AdviceAdapter extends LoadMoreAdapter<RoomIndexList, RecyclerView.ViewHolder> {

    /**
     * Maps a numeric room type to its tag drawable; only types 1, 2 and 3 have entries. It is
     * static, filled once when the class loads and shared by every instance.
     */
    private static final SparseIntArray TAGS = new SparseIntArray();

    static {
        // 房间类型 -> 标签图
        TAGS.put(1, R.drawable.i_advice_tag_qg);
        TAGS.put(2, R.drawable.i_advice_tag_hy);
        TAGS.put(3, R.drawable.i_advice_tag_ds);
    }

    Context context;
    ItemCallBack<RoomIndexList> itemCallBack;

    public AdviceAdapter(Context context, ItemCallBack<RoomIndexList> itemCallBack) {
        this.context = context;
        this.itemCallBack = itemCallBack;
    }

    @Override
    protected RecyclerView.ViewHolder createNormalViewHolder(ViewGroup parent, int viewType) {
        // Only 100 and 102 are special; every other view type, including any value an ordinary
        // room's itemType holds, inflates the room card layout.
        if (viewType == 100) {
            return new TopViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_top_find_object, parent, false));
        } else if (viewType == 102) {
            return new EmptyViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_empty, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_advice, parent, false));
        }
    }

    @Override
    public int getViewType(int position) {
        // The view type is the item's own itemType, so the values stored on items decide which
        // holder createNormalViewHolder builds for each position.
        return datas.get(position).itemType;
    }

    @Override
    protected void bindNormalViewHolder(RecyclerView.ViewHolder holder, int position) {
        RoomIndexList item = datas.get(position);
        if (holder instanceof ViewHolder) {
            ViewHolder holder1 = (ViewHolder) holder;
            Glide.with(context).applyDefaultRequestOptions(GlideWrapper.Icon())
                    .load(item.cover.avatar).into(holder1.icon);
            // A null type becomes -1, which has no TAGS entry, so the tag is hidden. Type "2"
            // resolves to its drawable and is shown, while "7" falls to the -1 default and is
            // hidden. A non-null type must be numeric text because it goes through parseInt.
            int tag = item.type == null ? -1 : Integer.parseInt(item.type);
            int tagRes = TAGS.get(tag, -1);
            // Visibility is set in both branches because the holder may be reused from a row that
            // showed a different tag.
            if (tagRes != -1) {
                holder1.tag.setVisibility(View.VISIBLE);
                holder1.tag.setImageResource(tagRes);
            } else {
                holder1.tag.setVisibility(View.GONE);
            }
            // The label is built in three steps: age, then "岁  |  ", then city, giving for example
            // "28岁  |  " followed by the city.
            holder1.name.setText(item.user.age);
            holder1.name.append("岁" + "  |  ");
            holder1.name.append(item.user.city);
            holder1.nikeName.setText(item.user.name);

            // The listener is replaced on every bind and captures this item, so a tap always
            // reports the room that is on screen.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemCallBack.itemClick(item);
                }
            });

        } else if (holder instanceof TopViewHolder) {
            TopViewHolder holder1 = (TopViewHolder) holder;

            // A new banner adapter is installed on every bind. Each page gets 12px of side padding
            // and an outline with radius 16, inset 12px on every edge; clipping to that outline
            // gives the image rounded corners.
            holder1.banner.setAdapter(new BGABanner.Adapter<ImageView, Banner>() {
                @Override
                public void fillBannerItem(BGABanner banner, ImageView itemView,
                        Banner model, int position) {
                    itemView.setPadding(12, 0, 12, 0);
                    itemView.setOutlineProvider(new ViewOutlineProvider() {
                        @Override
                        public void getOutline(View view, Outline outline) {
                            // For a 300x200 view, the clip rect runs from (12,12) to (288,188).
                            outline.setRoundRect(12, 12, view.getWidth() - 12, view.getHeight() - 12, 16);
                        }
                    });
                    itemView.setClipToOutline(true);
                    itemView.setCropToPadding(true);
                    Glide.with(context).applyDefaultRequestOptions(GlideWrapper.Icon())
                            .load(model.file)
                            .into(itemView);
                }
            });

            // An empty tips list means the pages carry no captions; the images come from each
            // Banner's file through the adapter above.
            holder1.banner.setData(item.banners, new ArrayList<String>());

            holder1.banner.setDelegate(new BGABanner.Delegate<View, Banner>() {
                @Override
                public void onBannerItemClick(BGABanner banner, View itemView, Banner model, int position) {
                    // Opens the tapped banner's link, passing its name along.
                    WebviewActivity.start(context, model.link, model.name);
                }
            });
        }
    }

    @Override
    protected boolean showLoadMore() {
        // The footer shows only when more than six items are loaded: 7 items show it, 6 do not,
        // and null datas hides it.
        return datas != null && datas.size() > 6;
    }

    @Override
    protected boolean getHasLoadMore() {
        // Returns true no matter how many items have loaded.
        return true;
    }

    /**
     * Room card holder. Its views are looked up once for each inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView tag;
        ImageView icon;
        TextView nikeName;
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            tag = itemView.findViewById(R.id.iv_tag);
            icon = itemView.findViewById(R.id.icon);
            nikeName = itemView.findViewById(R.id.nike_name);
            name = itemView.findViewById(R.id.name);
        }
    }

    static class TopViewHolder extends RecyclerView.ViewHolder {

        BGABanner banner;

        public TopViewHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.banner);
        }
    }

    /**
     * Holder for the empty placeholder row; bindNormalViewHolder has no branch for it, so nothing
     * is bound.
     */
    static class EmptyViewHolder extends RecyclerView.ViewHolder {

        BGABanner banner;

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
