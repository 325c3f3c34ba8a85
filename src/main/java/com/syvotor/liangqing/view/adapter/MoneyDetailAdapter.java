/*
 * Supplies the four pages of a money-detail pager and builds a new fragment for each requested
 * position. With the resume-only-current behaviour, only the page on screen is resumed.
 */
package com.syvotor.liangqing.view.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.syvotor.liangqing.view.fragment.AllMoneyFragment;
import com.syvotor.liangqing.view.fragment.BuyMoneyFragment;
import com.syvotor.liangqing.view.fragment.ChangeMoneyFragment;
import com.syvotor.liangqing.view.fragment.PayMoneyFragment;

public class MoneyDetailAdapter extends FragmentPagerAdapter  {

    public MoneyDetailAdapter(@NonNull FragmentManager fm) {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps off-screen pages at STARTED, so only the
        // visible page reaches RESUMED and runs its onResume work.
        super(fm,FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {

        if (position == 0) {
            return new AllMoneyFragment();

        } else if (position == 1) {
            return   new BuyMoneyFragment();

        } else if (position == 2) {
                return   new PayMoneyFragment();

        }else {
                // Every position other than 0, 1 or 2 lands here. Because getCount returns 4, in
                // practice this branch serves only position 3.
                return   new ChangeMoneyFragment();

        }

    }

    @Override
    public int getCount() {
        return 4;
    }
}
