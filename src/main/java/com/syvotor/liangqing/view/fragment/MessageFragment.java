package com.syvotor.liangqing.view.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.rxbus.RxBus;
import com.google.android.material.appbar.AppBarLayout;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.event.FragmentRefEvent;
import com.syvotor.liangqing.event.MsgRefEvent;
import com.syvotor.liangqing.base.BaseContent;
import com.syvotor.liangqing.model.StatusBean;
import com.syvotor.liangqing.utils.StatusBarUtils;
import com.syvotor.liangqing.view.activity.CommentActivity;
import com.syvotor.liangqing.view.activity.FabulousActivity;
import com.syvotor.liangqing.view.activity.SearchActivity;
import com.syvotor.liangqing.view.activity.SystemMsgActivity;
import com.syvotor.liangqing.view.adapter.ViewPagerFinanceAdapter;
import com.syvotor.liangqing.view.widget.ScaleTransitionPagerTitleView;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Message page with three child tabs under one pull-to-refresh. A pull posts FragmentRefEvent with
 * the current tab index, and the spinner stops only when a MsgRefEvent arrives. The system, like
 * and comment rows show the unread counts of the IM conversations with the notice accounts.
 */
public class MessageFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    public static final String TAG = MessageFragment.class.getSimpleName();

    @BindView(R.id.rlt_love_search)
    RelativeLayout mRltLoveSearch;
    @BindView(R.id.llt_love_system_msg)
    LinearLayout mLltLoveSystemMsg;
    @BindView(R.id.llt_love_fabulous)
    LinearLayout mLltLoveFabulous;
    @BindView(R.id.llt_love_comment)
    LinearLayout mLltLoveComment;
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.refreshLayout)
    SmoothRefreshLayout mRefreshLayout;
    @BindView(R.id.view_status_bar)
    View mViewStatusBar;
    @BindView(R.id.appbar_layout)
    AppBarLayout mAppbarLayout;
    @BindView(R.id.iv_1)
    ImageView mIv1;
    @BindView(R.id.tv_system_msg)
    TextView mTvSystemMsg;
    @BindView(R.id.tv_like_msg)
    TextView mTvLikeMsg;
    @BindView(R.id.tv_comment_msg)
    TextView mTvCommentMsg;

    private List<StatusBean> mTitleList;
    private CommonNavigator mCommonNavigator;
    private ViewPagerFinanceAdapter mViewPagerAdapter;
    private List<Fragment> mFragments;
    /**
     * Index of the selected tab, read by onMRefreshing. It starts at 0 because the pager shows the
     * first page before any onPageSelected call.
     */
    private int mPositon = 0;

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    public SmoothRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the subscribe in initOthers. Without it the callback stays registered and
        // keeps this fragment and its refresh layout reachable after destruction.
        RxBus.getDefault().unregister(this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void onMRefreshing() {
        RxBus.getDefault().post(new FragmentRefEvent(mPositon));
        loadUnreadCounts();
    }

    @Override
    public void initTitle(LayoutInflater inflater) {
        StatusBarUtils.setStatusViewAttr(mViewStatusBar, getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        loadUnreadCounts();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadUnreadCounts();
        }
    }

    /**
     * Reads the unread counts of the conversations with the system, like and reply notice accounts.
     */
    private void loadUnreadCounts() {
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                if (mTvSystemMsg == null) {
                    return;
                }
                int system = 0, like = 0, comment = 0;
                for (V2TIMConversation conversation : result.getConversationList()) {
                    if (BaseContent.Administrators.equals(conversation.getUserID())) {
                        system = conversation.getUnreadCount();
                    } else if (BaseContent.AdminLike.equals(conversation.getUserID())) {
                        like = conversation.getUnreadCount();
                    } else if (BaseContent.AdminReply.equals(conversation.getUserID())) {
                        comment = conversation.getUnreadCount();
                    }
                }
                showUnread(mTvSystemMsg, system);
                showUnread(mTvLikeMsg, like);
                showUnread(mTvCommentMsg, comment);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    private void showUnread(TextView badge, int count) {
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    @Override
    public void initOthers() {
        mRefreshLayout.setDisableRefresh(false);
        // Only pull-to-refresh is used. Paging is left to the child tabs.
        mRefreshLayout.setDisableLoadMore(true);
        // Title i labels fragment i, since the adapter and the indicator read both lists by the
        // same index. The ids 0..2 match the newInstance arguments in initFragment.
        mTitleList = new ArrayList<>();
        mTitleList.add(new StatusBean(0, "我的好友"));
        mTitleList.add(new StatusBean(1, "最近访客"));
        mTitleList.add(new StatusBean(2, "推荐好友"));

        // Both lists must be filled before the adapter is built and the navigator is set, because
        // getCount reads mTitleList.
        mFragments = new ArrayList<>();
        initFragment();
        initMagicIndicator();

        mViewPagerAdapter = new ViewPagerFinanceAdapter(getChildFragmentManager(), mFragments, mTitleList);
        mViewPager.setAdapter(mViewPagerAdapter);
        // The adapter keeps every page, so the pager must lay them all out: a kept page beyond the
        // offscreen limit is no longer laid out, and its list, refreshed in onResume, ignores taps.
        mViewPager.setOffscreenPageLimit(mFragments.size() - 1);
        mViewPager.addOnPageChangeListener(this);

        // Any MsgRefEvent ends the refresh, whichever tab posted it.
        RxBus.getDefault().subscribe(this, new RxBus.Callback<MsgRefEvent>() {
            @Override
            public void onEvent(MsgRefEvent msgRefEvent) {
                mRefreshLayout.refreshComplete();
            }
        });
    }

    private void initFragment() {
        // Clearing first keeps exactly three fragments if this runs again.
        mFragments.clear();
        mFragments.add(MyFriendFragment.newInstance(0));
        mFragments.add(VisitorFragment.newInstance(1));
        mFragments.add(RecomFriendFragment.newInstance(2));
    }

    private void initMagicIndicator() {
        mMagicIndicator.setBackgroundColor(getResources().getColor(R.color.white_ffffff));
        mCommonNavigator = new CommonNavigator(getActivity());
        // Titles keep their own text width and scroll, instead of being stretched to share the bar
        // evenly.
        mCommonNavigator.setAdjustMode(false);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 while the list is unset, so no title views are requested.
                return mTitleList == null ? 0 : mTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mTitleList.get(index).getName());
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.gray_cccccc));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.black_333333));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is the position this title was created for. Changing the page also
                        // fires onPageSelected, which updates mPositon.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                // Converted to pixels for the device, e.g. 2dp is 6px at density 3.0.
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2f));
                indicator.setColors(getResources().getColor(R.color.red_ff337e));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(mCommonNavigator);
        // Keeps the indicator line and the selected title in step with pager swipes. Both views
        // must already be bound.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    /**
     * Reached only for the four ids listed. Each opens one screen and stays on this page.
     */
    @OnClick({R.id.rlt_love_search, R.id.llt_love_system_msg, R.id.llt_love_fabulous, R.id.llt_love_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlt_love_search:
                startActivity(SearchActivity.class);
                break;
            case R.id.llt_love_system_msg:
                startActivity(SystemMsgActivity.class);
                break;
            case R.id.llt_love_fabulous:
                startActivity(FabulousActivity.class);
                break;
            case R.id.llt_love_comment:
                startActivity(CommentActivity.class);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int mPositon) {
        // The parameter shadows the field, so the this. prefix is required. Without it the field
        // stays 0 and every refresh targets the first tab.
        this.mPositon=mPositon;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
