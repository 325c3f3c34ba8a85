/*
 * Hosts two RecommendMainFragment pages, titled "推荐" and "好友", in a ViewPager under a title strip,
 * plus a button to record or pick a video for posting. initOthers builds the title list and
 * fragment list before the navigator and pager adapter, since both read them. mCurrentPosition is
 * updated by title taps and by onPageSelected, and tapping the title of the page already shown
 * posts a ChangePlayEvent on EventBus. Hiding or showing the fragment posts PlayState values, and
 * the send button opens TakeVideoUtil, whose choice leads through PictureSelector to
 * PublicVideoActivity with the first video's path.
 */
package com.syvotor.liangqing.view.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.event.ChangePlayEvent;
import com.syvotor.liangqing.model.StatusBean;
import com.syvotor.liangqing.utils.GlideEngine;
import com.syvotor.liangqing.utils.PlayState;
import com.syvotor.liangqing.utils.StatusBarUtils;
import com.syvotor.liangqing.view.activity.PublicVideoActivity;
import com.syvotor.liangqing.view.adapter.ViewPagerFinanceAdapter;
import com.syvotor.liangqing.view.dialog.TakeVideoUtil;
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

import org.greenrobot.eventbus.EventBus;

public class DynamicMainFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    public static final String TAG = DynamicMainFragment.class.getSimpleName();
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.tv_send_dynamic)
    TextView mTvSendDynamic;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.view_status_bar)
    View mViewStatusBar;
    private ViewPagerFinanceAdapter mViewPagerAdapter;
    private CommonNavigator mCommonNavigator;

    /**
     * Index i titles page i of mFragments, so both lists must keep the same order.
     */
    private List<StatusBean> mTitleList;
    private List<Fragment> mFragments;
    /**
     * Index of the page shown; starts at 0 like the ViewPager's default item.
     */
    private int mCurrentPosition = 0;

    public static DynamicMainFragment newInstance() {
        return new DynamicMainFragment();
    }


    /**
     * Returns the last page recorded from a title tap or a swipe.
     */
    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_dynamic_main;
    }

    @Override
    public void initTitle(LayoutInflater inflater) {
        StatusBarUtils.setStatusViewAttr(mViewStatusBar, getActivity());
    }

    @Override
    public void initOthers() {
        mTitleList = new ArrayList<>();
        mTitleList.add(new StatusBean(1, "推荐"));
        mTitleList.add(new StatusBean(2, "好友"));

        mFragments = new ArrayList<>();
        // Must run before 334, because the pager adapter receives mFragments.
        initFragment();
        initMagicIndicator();

        mViewPagerAdapter = new ViewPagerFinanceAdapter(getChildFragmentManager(), mFragments, mTitleList);
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.addOnPageChangeListener(this);
    }

    private void initFragment() {
        // Clearing first keeps a repeated call from adding a second pair of pages.
        mFragments.clear();
        // The argument equals the page index: 0 for the first title, 1 for the second.
        mFragments.add(RecommendMainFragment.newInstance(0));
        mFragments.add(RecommendMainFragment.newInstance(1));
    }

    private void initMagicIndicator() {
        mMagicIndicator.setBackgroundColor(getResources().getColor(R.color.white_ffffff));
        mCommonNavigator = new CommonNavigator(mContext);
        //标题不平分宽度
        mCommonNavigator.setAdjustMode(false);
        //设置标题
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 until mTitleList is built, so the navigator shows no titles.
                return mTitleList == null ? 0 : mTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mTitleList.get(index).getName());
                simplePagerTitleView.setTextSize(24);
                simplePagerTitleView.setMinScale(0.75f);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.black_333333));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.colorMain));

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //再次点击当前页时发送切换播放事件
                        if (mCurrentPosition == index) {
                            // Checked before mCurrentPosition is updated below; setting it first
                            // would make every tap post the event.
                            EventBus.getDefault().post(new ChangePlayEvent(mCurrentPosition));
                        }
                        mViewPager.setCurrentItem(index);
                        mCurrentPosition = index;

                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // In MODE_EXACTLY the line width set below is used as given; 32 is passed as
                // pixels, while height and radius are converted from dp.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                //设置下面滑动线的高度和宽度
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(32);
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.red_ff337e));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(mCommonNavigator);
        // Binding passes the pager's scroll and selection to the strip, so it follows swipes as
        // well as taps.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // hidden is true when the fragment is hidden with a fragment transaction; the posted
        // PlayState lets subscribers react to leaving or returning to this screen.
        super.onHiddenChanged(hidden);
        if (hidden) {
            EventBus.getDefault().post(PlayState.MOVE_OUT_PLACE);
        } else {
            EventBus.getDefault().post(PlayState.MOVE_TO_PLACE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps mCurrentPosition in step with swipes, so a later title tap compares against the
        // page actually shown.
        mCurrentPosition = position;
    }

    @OnClick(R.id.tv_send_dynamic)
    public void onViewClicked() {
        new TakeVideoUtil.Builder(mContext).setOnVideoClick(new TakeVideoUtil.Builder.OnVideoListener() {
            @Override
            public void onTakeVideo() {
                // true opens the camera to record; the gallery branch below is taken for false.
                chooseVideo(true);
            }

            @Override
            public void onSelectPhoto() {
                chooseVideo(false);
            }
        }).show();
    }


    //选视频
    private void chooseVideo(Boolean takeCamera) {
        PictureSelectionModel pictureSelector;
        // takeCamera is a boxed Boolean; both callers pass literals, so it is never null here.
        if (takeCamera) {
            pictureSelector = PictureSelector.create(getActivity()).openCamera(PictureMimeType.ofVideo());
        } else {
            pictureSelector = PictureSelector.create(getActivity()).openGallery(PictureMimeType.ofVideo());
        }
        // isSingleDirectReturn returns as soon as one item is chosen; videoMaxSecond and
        // recordVideoSecond both cap length at 30 seconds.
        pictureSelector.imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_WeChat_style)
                .selectionMode(1)
                .isSingleDirectReturn(true)
                .isWeChatStyle(true)
                .isZoomAnim(true)
                .hideBottomControls(true)
                .videoMaxSecond(30)
                .videoMinSecond(0)
                .recordVideoSecond(30)
                .previewVideo(true)
                .compress(true)
                .videoQuality(1)
                .setRecyclerAnimationMode(2)
                .isMaxSelectEnabledMask(true)
                .isAutomaticTitleRecyclerTop(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // A null or empty result does nothing; only the first item is used.
                        if (result != null && result.size() > 0) {
                            PublicVideoActivity.start(mContext, result.get(0).getRealPath());
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }


}
