/*
 * Builds the whole page in code as a vertical LinearLayout: a status-bar spacer, a 48 dp
 * MagicIndicator, and a ViewPager taking the rest of the height. The pager's pages come from
 * HomePagerAdapter on the child fragment manager, and the tab bar is a CommonNavigator whose
 * adapter makes one scaling title per entry of TITLES plus a line indicator. Tapping a title sets
 * the pager item of the same index, and ViewPagerHelper feeds pager scrolls back to the indicator,
 * so tabs and pages move together.
 */
package com.syvotor.liangqing.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.syvotor.liangqing.R;
import com.syvotor.liangqing.utils.StatusBarUtils;
import com.syvotor.liangqing.view.adapter.HomePagerAdapter;
import com.syvotor.liangqing.view.widget.ScaleTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Home tab: the room lists of HomePagerAdapter (相亲 = FindObjectFragment, 咨询 = AdviceFragment)
 * in a ViewPager under a title bar of tabs. The page has no layout file; its views are built here.
 */
public class HomeFragment extends Fragment {

    /**
     * Tab i selects pager item i, so this order must match the page order of HomePagerAdapter.
     */
    private static final String[] TITLES = {"相亲", "咨询"};

    private ViewPager mViewPager;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(getResources().getColor(R.color.white_ffffff));

        View statusBar = new View(context);
        // Starts at zero height; StatusBarUtils.setStatusViewAttr is given this view and the
        // activity.
        root.addView(statusBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        StatusBarUtils.setStatusViewAttr(statusBar, getActivity());

        MagicIndicator magicIndicator = new MagicIndicator(context);
        magicIndicator.setId(R.id.magic_indicator);
        root.addView(magicIndicator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dip2px(context, 48)));

        mViewPager = new ViewPager(context);
        // Views made in code have no id; the pager needs one to save and restore its state.
        mViewPager.setId(R.id.view_pager);
        // Height 0 with weight 1 gives the pager all the height left under the tab bar.
        root.addView(mViewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        mViewPager.setAdapter(new HomePagerAdapter(getChildFragmentManager()));

        CommonNavigator commonNavigator = new CommonNavigator(context);
        // With adjust mode off, titles keep their own widths and can scroll instead of sharing the
        // bar width equally.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(TITLES[index]);
                // With min scale 0.75, an unselected 24 sp title shows at about 18 sp.
                titleView.setTextSize(24);
                titleView.setMinScale(0.75f);
                titleView.setNormalColor(getResources().getColor(R.color.black_333333));
                titleView.setSelectedColor(getResources().getColor(R.color.colorMain));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                // In MODE_EXACTLY the line has this fixed width (32 px, not converted from dp)
                // rather than the title's width.
                indicator.setLineWidth(32);
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                // The two ends of the line move with different interpolators, so the line
                // stretches and shrinks as it passes between tabs.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.red_ff337e));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
        return root;
    }
}
