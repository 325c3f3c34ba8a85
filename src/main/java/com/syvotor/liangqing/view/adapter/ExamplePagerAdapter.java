/*
 * Builds one centered, black, 24-size TextView page per string in mDataList, and uses the same
 * strings as page titles. Pages are recognized by their text. After the list is edited and
 * notifyDataSetChanged is called, getItemPosition maps each page back to its current index, so
 * surviving pages move instead of being rebuilt and removed strings are dropped.
 */
package com.syvotor.liangqing.view.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 自定义 ExamplePagerAdapter。
 */
public class ExamplePagerAdapter extends PagerAdapter {

    private List<String> mDataList;

    public ExamplePagerAdapter(List<String> dataList) {
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, giving zero pages.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView textView = new TextView(container.getContext());
        textView.setText(mDataList.get(position));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(24);
        container.addView(textView);
        return textView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * android PagerAdapter动态更新item。
     */
    @Override
    public int getItemPosition(Object object) {
        String text = ((TextView) object).getText().toString();
        // indexOf matches the first equal string, so with duplicate texts every page showing that
        // text reports the first index.
        int index = mDataList.indexOf(text);
        if (index >= 0) {
            return index;
        }
        // POSITION_NONE tells ViewPager the page is gone, which makes it call destroyItem for that
        // page.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mDataList.get(position);
    }
}
