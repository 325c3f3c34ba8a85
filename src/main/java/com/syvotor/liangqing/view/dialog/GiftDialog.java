/*
 * Shows a bottom sheet with two gift pages under a tab strip and a label with the user's rose
 * balance. initData reads the id from the arguments and builds the two page fragments and their
 * titles in matching order. It then binds the tab strip to the pager and asks the presenter for
 * the user's data. The presenter answers through userIndexSuccess, which fills the label, and each
 * RoseEvent on the RxBus repeats that request until onDestroyView unregisters it. The recharge
 * button opens RechargeDialog on the outer FragmentManager and then closes this sheet.
 */
package com.syvotor.liangqing.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.rxbus.RxBus;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.event.RoseEvent;
import com.syvotor.liangqing.model.MineModal;
import com.syvotor.liangqing.model.StatusBean;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.presenter.UserIndexPresenter;
import com.syvotor.liangqing.presenter.iviews.IUserIndexView;
import com.syvotor.liangqing.view.adapter.ViewPagerFinanceAdapter;
import com.syvotor.liangqing.view.fragment.Gift2Fragment;
import com.syvotor.liangqing.view.fragment.GiftFragment;
import com.syvotor.liangqing.view.widget.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class GiftDialog extends BaseBottomSheetDialog2 implements IUserIndexView{
    /**
     * Tab titles, where position i names the page at position i in mFragments, so both lists must
     * be built in the same order.
     */
    private   List<StatusBean> mTitleList;
    /**
     * Pages for the pager, filled by initFragment with one fragment per title.
     */
    private   List<Fragment> mFragments;
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.tv_rose)
    TextView mTvRose;
    @BindView(R.id.tv_register)
    TextView mTvRegister;
    private ViewPagerFinanceAdapter mViewPagerAdapter;
    /**
     * Presenter bound to this sheet as its view; its replies come back through userIndexSuccess or
     * onFailure, not as return values.
     */
    private UserIndexPresenter mPresenter;
    private String mId;
    private FragmentManager fragmentManager;
    private CommonNavigator mCommonNavigator;
    /** For the system, which rebuilds the sheet after a restart with its arguments. */
    public GiftDialog() {
    }

    /**
     * The id goes to both gift fragments, through the arguments so that a rebuilt sheet keeps it.
     * The outer FragmentManager is kept so the recharge dialog can be shown on it after this sheet
     * is dismissed; a rebuilt sheet uses the one that it is shown on.
     */
    public GiftDialog(String id,FragmentManager mFragmentManager) {
        Bundle args = new Bundle();
        args.putString("id", id);
        setArguments(args);
        fragmentManager = mFragmentManager;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_gift;
    }

    @Override
    protected int getHeight() {
        // Fixed sheet height of 358 dp, converted to pixels for the current screen.
        return dp2px(getContext(),358);
    }

    @Override
    protected void initData() {
        // The arguments must carry the id: the id constructor sets them, and the no-arg
        // constructor relies on the system restoring them, so a sheet created with no arguments
        // fails here.
        mId = getArguments().getString("id");
        if (fragmentManager == null) fragmentManager = getParentFragmentManager();
        // Attached before the first getData call at the end of this method, so the reply has a
        // view to reach.
        mPresenter = new UserIndexPresenter(getActivity());
        mPresenter.attachView(this);
        mTitleList = new ArrayList<>();
        // Ids 1 and 2 carry the titles for classic gifts and exclusive gifts; index 0 pairs with
        // GiftFragment and index 1 with Gift2Fragment.
        mTitleList.add(new StatusBean(1,"经典礼物"));
        mTitleList.add(new StatusBean(2,"专属礼物"));
        mFragments  = new ArrayList<>();
        // The pages and the tab strip are built before the pager adapter is set; the navigator
        // reads only mTitleList, which is already filled above.
        initFragment();
        initMagicIndicator();
        // The child manager makes the gift pages children of this sheet, so they live and die with
        // it rather than with the host screen.
        mViewPagerAdapter = new ViewPagerFinanceAdapter(getChildFragmentManager(), mFragments, mTitleList);
        mViewPager.setAdapter(mViewPagerAdapter);
        // Every RoseEvent posted while the sheet is open refetches the balance, so the label follows
        // changes made elsewhere.
        RxBus.getDefault().subscribe(this, new RxBus.Callback<RoseEvent>() {
            @Override
            public void onEvent(RoseEvent roseEvent) {
                getData();
            }
        });
        // First fetch of the balance, made when the sheet opens.
        getData();
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the views are torn down, so a late RoseEvent cannot start a fetch
        // whose reply would write to a released label.
        RxBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 获取玫瑰数量
     */
    private void getData() {
        mPresenter.userIndex();
    }
    /**
     * 初始化fragment
     */
    private void initFragment() {
        // Clearing first keeps exactly two pages even if this runs again.
        mFragments.clear();
        mFragments.add( GiftFragment.newInstance(mId) );
        mFragments.add( Gift2Fragment.newInstance(mId) );
    }

    /**
     * 初始化顶部导航栏
     */
    private void initMagicIndicator() {
        mMagicIndicator.setBackgroundColor(getResources().getColor(R.color.white_ffffff));
        mCommonNavigator = new CommonNavigator(getActivity());
        // With adjust mode off, each title takes its own width instead of sharing the strip's
        // width evenly.
        mCommonNavigator.setAdjustMode(false);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Null-checked, although initData fills the list before this navigator is created.
                return mTitleList == null ? 0 : mTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title view is built on demand for its index, with different normal and
                // selected colors so that the current tab stands out.
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mTitleList.get(index).getName());
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(getResources()
                        .getColor(R.color.black_999999));
                simplePagerTitleView.setSelectedColor(getResources()
                        .getColor(R.color.red_ff337e));
                // A tap on a title only moves the pager; ViewPagerHelper.bind below then moves the
                // indicator to match.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 23));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                // An accelerating start and a decelerating end make the line stretch ahead and
                // then catch up as it slides between tabs.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                // The line uses the same color resource as the selected title text.
                indicator.setColors(getResources().getColor(R.color.red_ff337e));
                return indicator;
            }
        });

        mMagicIndicator.setNavigator(mCommonNavigator);
        // Links pager scrolling to the strip, so swipes and title taps keep both in step.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    @OnClick({R.id.iv_close, R.id.tv_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_register:
                // Shown on the outer manager before this sheet closes, so the recharge dialog is
                // not tied to a fragment that is about to go away; the empty string is its tag.
                new RechargeDialog().show(fragmentManager,"");
                dismiss();
                break;
        }
    }
    @Override
    public void onFailure(String msg) {

    }

    @Override
    public void userIndexSuccess(ResponseResult<MineModal> response) {
        // Writes the rose balance from the reply to the label; response, data and user must all be
        // non-null.
        mTvRose.setText(response.data.user.rose);
    }

    public void initCurrentRose(String result) {

    }
}
