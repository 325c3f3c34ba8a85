/*
 * Shows another member's profile: a collapsing header with a photo banner, name, ID and age, and
 * two swipeable tabs holding a details fragment and a posts fragment for the same user id. The id
 * arrives as an intent extra and is read in initTitle. From there it goes to the fragments, the
 * blacklist presenter, the chat launcher and the report screen. When the id is the signed-in
 * user's own, the message button and the right-hand menu are hidden. Profile data is pushed in
 * through setUserInfoMsg, while the presenter's callbacks keep isBlock current so the block dialog
 * can offer block or unblock and close the loading dialog it opens.
 */
package com.syvotor.liangqing.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.manager.UserManager;
import com.syvotor.liangqing.model.BlacklistBean;
import com.syvotor.liangqing.model.FriendUserDetail;
import com.syvotor.liangqing.model.StatusBean;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.presenter.BlacklistPresenter;
import com.syvotor.liangqing.presenter.iviews.IBlacklistView;
import com.syvotor.liangqing.ukit.chat.ChatActivity;
import com.syvotor.liangqing.utils.ImageUtils;
import com.syvotor.liangqing.utils.StatusBarUtil;
import com.syvotor.liangqing.view.adapter.ViewPagerFinanceAdapter;
import com.syvotor.liangqing.view.dialog.BlockDialog;
import com.syvotor.liangqing.view.fragment.MyNewsFragment;
import com.syvotor.liangqing.view.fragment.UserMsgFragment;
import com.syvotor.liangqing.view.widget.ScaleTransitionPagerTitleView;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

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

public class UserHomeActivity extends BaseActivity implements BGABanner.Delegate, IBlacklistView {
    @BindView(R.id.view_status_bar)
    View mViewStatusBar;
    @BindView(R.id.back_name)
    TextView mBackName;
    @BindView(R.id.llt_back)
    LinearLayout mLltBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.banner)
    BGABanner mBanner;
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tv_age)
    TextView mTvAge;
    private CommonNavigator mCommonNavigator;
    private ViewPagerFinanceAdapter mViewPagerAdapter;
    private List<StatusBean> mTitleList;
    private List<Fragment> mFragments;
    @BindView(R.id.appbar_layout)
    AppBarLayout mAppbarLayout;
    @BindView(R.id.llt_root_title)
    LinearLayout mLltRootTitle;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_id)
    TextView mTvId;
    @BindView(R.id.rlt_send_msg)
    RelativeLayout mTvSendMsg;
    /**
     * Profile user id taken from the intent extra; compared with the signed-in user's id and
     * passed to the fragments, presenter, chat and report screens.
     */
    private String mUid;
    /**
     * Display name filled by setUserInfoMsg; it stays empty until then, so a chat opened earlier
     * gets an empty title.
     */
    private String mName = "";
    private BlacklistPresenter mPresenter;
    /**
     * Whether the profile user is blacklisted. isBlackSuccess resets it, the add and remove
     * callbacks set or clear it, and the block dialog reads it to choose between blocking and
     * unblocking.
     */
    private Boolean isBlock = false;

    /**
     * Starts the profile for the given user id, stored under "app_number_01", which initTitle
     * reads back. CLEAR_TOP finishes an existing instance of this screen in the task and whatever
     * sits above it, then starts a fresh one for the given user, instead of stacking another copy.
     */
    public static void start(Context context, String param) {
        Intent intent = new Intent();
        intent.putExtra("app_number_01", param);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(context, UserHomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_home;
    }

    @Override
    protected boolean isUseFullScreenMode() {
        return true;
    }

    /**
     * Applies status-bar padding and reads the user id. It hides messaging and the menu when that
     * id equals the signed-in user's id, turned into text for a string comparison. It then
     * installs the header scroll listener.
     */
    @Override
    public void initTitle() {
        StatusBarUtil.setStatusViewAttr(mViewStatusBar, this);
        StatusBarUtil.setPaddingSmart(mToolbar, this);
        mUid = getIntent().getStringExtra("app_number_01");
        if ((UserManager.getInstance().getUserInfo().id + "").equals(mUid)) {
            mTvSendMsg.setVisibility(View.GONE);
            mTvRight.setVisibility(View.GONE);
        } else {
            mTvSendMsg.setVisibility(View.VISIBLE);
            mTvRight.setVisibility(View.VISIBLE);
        }
        mAppbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 with the header fully expanded and falls to
                // -totalScrollRange when fully collapsed.
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                // After more than 30 pixels of collapse, the back and menu icons switch to their
                // dark versions so they stay visible on the whitening bar; otherwise the white
                // icons are used over the photo.
                if (verticalOffset < -30) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.love_back_black);
                    // setCompoundDrawables draws nothing useful without bounds, so each icon is
                    // given its own minimum size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mBackName.setCompoundDrawables(drawable, null, null, null);
                    Drawable drawable2 = getResources().getDrawable(R.mipmap.icon_right);
                    drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                    mTvRight.setCompoundDrawables(null, null, drawable2, null);
                } else {
                    Drawable drawable = getResources().getDrawable(R.mipmap.love_back_white);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mBackName.setCompoundDrawables(drawable, null, null, null);
                    Drawable drawable2 = getResources().getDrawable(R.mipmap.icon_right_white);
                    drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                    mTvRight.setCompoundDrawables(null, null, drawable2, null);
                }
                // Alpha grows linearly with collapse. With a 600-pixel range and offset -300,
                // 255/600*-300 = -127.5, and abs plus the int cast give 127, a half-opaque bar; at
                // -600 it reaches 255. A zero range gives Infinity*0 = NaN, which the int cast
                // turns into 0.
                int num = (int) Math.abs(255 / (float) totalScrollRange * verticalOffset);
                // Bar background, divider and title text share one alpha, so they fade in
                // together.
                mLltRootTitle.setBackgroundColor(Color.argb(num, 255, 255, 255));
                mViewLine.setBackgroundColor(Color.argb(num, 239, 239, 239));
                mTvTitle.setTextColor(Color.argb(num, 0, 0, 0));
            }
        });
    }

    @Override
    public void initOthers() {
        // Attached before isInBlack is called below, so the result can reach this view.
        mPresenter = new BlacklistPresenter(this);
        mPresenter.attachView(this);
        mTitleList = new ArrayList<>();
        // Titles must be in place before initMagicIndicator runs, because its navigator adapter
        // reads this list for its count and labels; their order matches the fragment order.
        mTitleList.add(new StatusBean(1, "信息"));
        mTitleList.add(new StatusBean(2, "动态"));

        mFragments = new ArrayList<>();
        // Fragments and indicator are built before the pager adapter is set; ViewPagerHelper.bind
        // inside initMagicIndicator links the indicator to the pager's scrolling.
        initFragment();
        initMagicIndicator();
        mViewPagerAdapter = new ViewPagerFinanceAdapter(getSupportFragmentManager(), mFragments, mTitleList);
        mViewPager.setAdapter(mViewPagerAdapter);
        // Asks whether this user is blacklisted; the answer arrives in isInBlackSuccess, and until
        // then isBlock stays false.
        mPresenter.isInBlack(mUid);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and the click handler through UserHomeActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        mFragments.clear();
        // Both tabs receive the same user id; their positions line up with mTitleList.
        mFragments.add(UserMsgFragment.newInstance(mUid));
        mFragments.add(MyNewsFragment.newInstance(mUid));
    }

    /**
     * 初始化可拖动的indicator
     */
    private void initMagicIndicator() {
        mMagicIndicator.setBackgroundColor(getResources().getColor(R.color.white_ffffff));
        mCommonNavigator = new CommonNavigator(mContext);
        // With adjust mode off, titles keep their own width instead of splitting the bar evenly.
        mCommonNavigator.setAdjustMode(false);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list counts as zero tabs.
                return mTitleList == null ? 0 : mTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView scaleTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                scaleTransitionPagerTitleView.setText(mTitleList.get(index).getName());
                scaleTransitionPagerTitleView.setTextSize(28);
                scaleTransitionPagerTitleView.setMinScale(0.55f);
                scaleTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.black_666666));
                scaleTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.black_000000));
                scaleTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is captured for each title, so a tap moves the pager to that
                        // title's tab.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return scaleTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below instead of the title's
                // width; that width is raw pixels, while height and radius are converted from dp.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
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
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    /**
     * Fills the header from a profile response. The banner list starts with the avatar, if it is
     * non-empty, followed by the gallery pictures. An avatar plus three pictures gives four
     * slides, while no avatar and no pictures gives an empty banner. mName is kept here for the
     * chat title.
     */
    public void setUserInfoMsg(ResponseResult<FriendUserDetail> data) {
        mName = data.data.getUser().getName();
        mTvTitle.setText(data.data.getUser().getName());
        mTvName.setText(data.data.getUser().getName());
        mTvId.setText("ID：" + data.data.getUser().getLid());
        List<FriendUserDetail.PicsBean> picList = new ArrayList<>();
        if (data.data.getUser() != null && !TextUtils.isEmpty(data.data.getUser().getAvatar())) {
            FriendUserDetail.PicsBean bean = new FriendUserDetail.PicsBean();
            bean.setFilename(data.data.getUser().getAvatar());
            picList.add(bean);
        }
        if (data.data.getPics() != null) {
            picList.addAll(data.data.getPics());
        }
        initBanner(picList, data.data.getUser().getSex());
        ImageUtils.getInstance().setAge(mContext, mTvAge, data.data.getUser().getSex());
        mTvAge.setText("" + data.data.getUser().getAge());
    }

    private void initBanner(List<FriendUserDetail.PicsBean> list, String sex) {
        // Auto-play runs only with more than one slide, so a lone avatar stays still.
        mBanner.setAutoPlayAble(list.size() > 1);
        mBanner.setAdapter(new BGABanner.Adapter<ImageView, FriendUserDetail.PicsBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, FriendUserDetail.PicsBean model, int position) {
                int placeholderId;
                // Sex "1" picks the male placeholder; any other value, null included, picks the
                // female one. The same image stands in while loading, on error and for a null URL.
                if ("1".equals(sex)) {
                    placeholderId = R.mipmap.love_square_man;
                } else {
                    placeholderId = R.mipmap.love_square_woman;
                }
                Glide.with(mContext).load(model.getFilename())
                        .placeholder(placeholderId)
                        .error(placeholderId)
                        .fallback(placeholderId)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .transition(DrawableTransitionOptions.withCrossFade(500))
                        .into(itemView);
            }
        });
        mBanner.setDelegate(this);
        // The second list holds per-slide tip texts and is left empty.
        mBanner.setData(list, new ArrayList<>());
    }

    @Override
    public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {

    }

    @OnClick({R.id.llt_back, R.id.rlt_send_msg, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llt_back:
                finish();
                break;
            case R.id.rlt_send_msg:
                // No chat is opened without a target id.
                if (TextUtils.isEmpty(mUid)) return;
                ConversationInfo info = new ConversationInfo();
                info.setId(mUid + "");
                // mName may still be empty if the profile has not loaded yet.
                info.setTitle(mName + "");
                startChatActivity(info);
                break;
            case R.id.tv_right:
                showBlockOrReportDialog();
                break;
        }
    }

    private void startChatActivity(ConversationInfo info) {
        // Copies the conversation's id and title into a ChatInfo, which travels to ChatActivity
        // under the "chatInfo" extra.
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(1);
        chatInfo.setId(info.getId());
        chatInfo.setChatName(info.getTitle());
        Intent intent = new Intent(mContext, ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void showBlockOrReportDialog() {
        // The dialog gets the current isBlock so it can reflect the present state; its callbacks
        // open the report screen or toggle the block.
        BlockDialog dialog = new BlockDialog(mContext, isBlock, new BlockDialog.OnBlockListener() {
            @Override
            public void onReport() {
                Intent intent = new Intent(mContext, MyReportActivity.class);
                intent.putExtra("data", mUid);
                startActivity(intent);
            }

            @Override
            public void onBlock() {
                // A blocked user is removed from the list, otherwise added. The loading dialog
                // shown next is closed by addBlackSuccess, removeBlackSuccess or onFailure.
                if (isBlock) {
                    mPresenter.removeBlack(mUid);
                } else {
                    mPresenter.addBlack(mUid);
                }
                showLoadingDialog();
            }
        });
        dialog.show();
    }

    @Override
    public void blacklistSuccess(ResponseResult<BlacklistBean> data) {

    }

    @Override
    public void addBlackSuccess(ResponseResult<Object> data) {
        // The next dialog will offer unblocking.
        isBlock = true;
        dissMissDialog();
        showToast(data.msg);
    }

    @Override
    public void removeBlackSuccess(ResponseResult<Object> data) {
        isBlock = false;
        dissMissDialog();
        showToast(data.msg);
    }

    @Override
    public void isInBlackSuccess(ResponseResult<List<String>> data) {
        // Resets first, then looks for mUid among the returned ids. With ["12","57"] and mUid
        // "57", the scan sets isBlock true and stops; an empty list leaves it false.
        isBlock = false;
        if (data.data.size() > 0) {
            for (int i = 0; i < data.data.size(); i++) {
                if (mUid.equals(data.data.get(i))) {
                    isBlock = true;
                    break;
                }
            }
        }
    }

    @Override
    public void onFailure(String error) {
        // Only hides the loading dialog; isBlock keeps its last confirmed value, so the next
        // dialog still matches it.
        dissMissDialog();
    }
}
