/*
 * Supplies a three-page ViewPager with a new AllHeartFragment, BuyHeartFragment or
 * PayHeartFragment, chosen by position.
 */
package com.syvotor.liangqing.view.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.syvotor.liangqing.view.fragment.AllHeartFragment;
import com.syvotor.liangqing.view.fragment.BuyHeartFragment;
import com.syvotor.liangqing.view.fragment.PayHeartFragment;

public class HeartDetailAdapter extends FragmentPagerAdapter {
    public HeartDetailAdapter(@NonNull FragmentManager fm) {
        // With this behaviour only the page on screen is resumed; the others go no further than
        // started.
        super(fm,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        if (position == 0) {
           fragment = new AllHeartFragment();
        }else if (position == 1) {
            fragment = new BuyHeartFragment();
        }else{
            fragment = new PayHeartFragment();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }

}
