/*
 * Pages through a fixed list of views built by the caller, adding the view for a position to the
 * container when the pager asks for it and removing it when that page is destroyed. The view
 * itself is the page key, so isViewFromObject is an identity check. A null list counts as zero
 * pages.
 */
package com.syvotor.liangqing.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private List<View> mViewList;
    private Context mContext;


    public ViewPagerAdapter(List<View> viewList, Context context) {
        this.mViewList = viewList;
        this.mContext = context;
    }

    @Override
    public int getItemPosition(Object object){
        // The default returns POSITION_UNCHANGED, so notifyDataSetChanged keeps pages already
        // built instead of re-creating them.
        return super.getItemPosition(object);
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is looked up by position, so the list must not shrink or reorder while pages
        // are shown.
        container.removeView(mViewList.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViewList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        if (mViewList == null) {
            return 0;
        } else {
            return mViewList.size();
        }
    }
}
