/*
 * Supplies a ViewPager with caller-built fragments and takes each tab title from the StatusBean at
 * the same index, so the title list needs at least as many entries as the fragment list.
 */
package com.syvotor.liangqing.view.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.syvotor.liangqing.model.StatusBean;

import java.util.List;

public class ViewPagerFinanceAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragments;
    private List<StatusBean> mStringTitle;
    public ViewPagerFinanceAdapter(FragmentManager fm, List<Fragment> fragments , List<StatusBean> title) {
        super(fm);
        mFragments = fragments;
        mStringTitle = title;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    /**
     * Skipping the super call means the base class never removes or saves these fragments, so each
     * keeps its views and state when paged away.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // pages are intentionally kept alive
    }

    @Override
    public int getItemPosition(Object object){
        // POSITION_NONE makes notifyDataSetChanged treat every page as changed and rebuild it from
        // getItem.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // The fragment list must be non-null; its size sets the page count.
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mStringTitle.get(position).getName();
    }
}
