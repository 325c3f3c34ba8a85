/*
 * Pages Avatar images from views built once in the constructor. Each avatar gets an ImageView
 * inflated from view_pager_image and loaded by Glide with GlideWrapper.Icon() as default options.
 * Pages are attached and detached from that list, and each view serves as its own key.
 */
package com.syvotor.liangqing.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.manager.GlideWrapper;
import com.syvotor.liangqing.model.Avatar;

import java.util.ArrayList;
import java.util.List;

/**
 * description ：我的相册页面适配器
 */
public class ImageViewPagerAdapter extends PagerAdapter {
    /**
     * Views live as long as the adapter, so a page that comes back needs no new inflate or load.
     */
    private List<ImageView> mViewList = new ArrayList<>();

    public ImageViewPagerAdapter(Context context, List<Avatar> list) {
        for (int i = 0; i < list.size(); i++) {
            ImageView imageView = (ImageView) View.inflate(context, R.layout.view_pager_image, null);
            Glide.with(context).applyDefaultRequestOptions(GlideWrapper.Icon()).load(list.get(i).filename).into(imageView);
            mViewList.add(imageView);
        }
    }

    @Override
    public int getCount() {
        // Set at construction; later changes to the avatar list do not change the page count.
        return mViewList.size();
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(mViewList.get(position));
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Holds because instantiateItem returns the view itself as the key.
        return view == object;
    }
}
