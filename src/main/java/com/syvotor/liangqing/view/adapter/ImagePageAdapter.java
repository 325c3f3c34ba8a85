/*
 * Shows Avatar images as ViewPager pages. The constructor inflates one ImageView per avatar and
 * starts its image load through GlideUtils up front. instantiateItem and destroyItem only attach
 * and detach those prebuilt views, and each view is itself the key returned to the pager.
 */
package com.syvotor.liangqing.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.Avatar;
import com.syvotor.liangqing.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description ：我的相册页面适配器
 */
public class ImagePageAdapter extends PagerAdapter {
    /**
     * One prebuilt view per page, kept as long as the adapter, so a page scrolled back into range
     * reuses its already loaded image.
     */
    private List<ImageView> mViewList = new ArrayList<>();

    public ImagePageAdapter(Context context, List<Avatar> list) {
        for (int i = 0; i < list.size(); i++) {
            ImageView imageView = (ImageView) View.inflate(context, R.layout.viewpage_image, null);
            GlideUtils.getInstance().displayImage(context, list.get(i).filename, imageView);
            mViewList.add(imageView);
        }
    }

    @Override
    public int getCount() {
        // Fixed when the adapter is built; an empty avatar list gives zero pages.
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
        // An identity check is enough because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }
}
