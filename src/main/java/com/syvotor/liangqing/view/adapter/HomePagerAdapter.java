/*
 * Supplies a two-page ViewPager: a new FindObjectFragment at position 0 and a new AdviceFragment
 * for any other position.
 */
package com.syvotor.liangqing.view.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.syvotor.liangqing.view.fragment.AdviceFragment;
import com.syvotor.liangqing.view.fragment.FindObjectFragment;

public class HomePagerAdapter extends FragmentPagerAdapter {
    public HomePagerAdapter(@NonNull FragmentManager fm) {
        // Only the visible page is resumed; the other goes no further than started.
        super(fm,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        if (position == 0) {
            fragment = new FindObjectFragment();
        }else{
            fragment = new AdviceFragment();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
