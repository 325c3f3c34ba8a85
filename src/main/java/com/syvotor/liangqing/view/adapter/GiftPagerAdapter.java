/*
 * Splits a gift list into pages of eight, building each page as a four-column RecyclerView grid
 * backed by a new GiftsAdapter. Every page's adapter receives the full gifts list, its own page
 * index and the shared giftListener, and choosing which gifts to show is left to GiftsAdapter.
 * setData swaps in a new list and notifies the pager, which then reads the page count again from
 * the new list.
 */
package com.syvotor.liangqing.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.syvotor.liangqing.model.RoomGiftsNormal;

import java.util.List;

public class GiftPagerAdapter extends PagerAdapter {

    /**
     * Public and replaced by setData. getCount reads its size, so it has to be non-null whenever
     * the pager asks for the count.
     */
    public List<RoomGiftsNormal> gifts;
    private GiftsAdapter.GiftListener giftListener;

    public GiftPagerAdapter(List<RoomGiftsNormal> gifts,GiftsAdapter.GiftListener giftListener) {
        this.gifts = gifts;
        this.giftListener = giftListener;
    }

    public void setData(List<RoomGiftsNormal> gifts){
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        // eight gifts per page, a partial page counts as one
        int number = gifts.size()/8;
        // Example: 17 gifts give 17/8 = 2 full pages plus a remainder of 1, so 3 pages in all. 16
        // gifts give exactly 2 pages, and 0 gifts give 0.
        if(gifts.size()%8>0){
            number=number+1;

        }
        return number;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RecyclerView recyclerView = new RecyclerView(container.getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(container.getContext(),4));

        GiftsAdapter giftsAdapter = new GiftsAdapter(container.getContext(),gifts,position,giftListener);
        recyclerView.setAdapter(giftsAdapter);

        // Width fills the pager while height wraps the grid. The same view is added and returned,
        // so isViewFromObject can match it by identity.
        container.addView(recyclerView, new ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT));
        return recyclerView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
