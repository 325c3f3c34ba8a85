/*
 * Shows the normal gift list as swipeable pages of eight-cell grids with a dot indicator, and
 * sends a gift to the user whose id arrives in the fragment arguments. initOthers either reads
 * gifts from the shared GiftDataHelper cache or asks GiftPresenter to fetch them; roomGiftsSuccess
 * caches the fetched data and then builds the pages. A first tap on a cell selects it. A second
 * tap on the selected cell either sends the gift at once or, when its tap flag is "1", runs a spin
 * animation and sends when the spin ends. Each send reports the gift through the presenter, files
 * an IM SDK friend request and posts a custom chat message on RxBus.
 */
package com.syvotor.liangqing.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.rxbus.RxBus;
import com.google.gson.Gson;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.event.RoseEvent;
import com.syvotor.liangqing.model.GiftBean;
import com.syvotor.liangqing.model.RoomGiftGive;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.presenter.GiftPresenter;
import com.syvotor.liangqing.presenter.iviews.IGiftView;
import com.syvotor.liangqing.ukit.utils.DemoLog;
import com.syvotor.liangqing.utils.GiftDataHelper;
import com.syvotor.liangqing.view.adapter.MyGiftAdapter;
import com.syvotor.liangqing.view.adapter.ViewPagerAdapter;
import com.syvotor.liangqing.view.widget.ScaleCircleNavigator;
import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.bean.GiftBeanEvent;
import com.tencent.qcloud.tim.uikit.bean.GiftEvent;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class GiftFragment extends BaseFragment implements IGiftView {

    /**
     * Bundle key under which newInstance stores the recipient id, which initOthers reads back into
     * mToId.
     */
    private static final String DATA = "DATA";
    private int pageCount;
    /**
     * Cells per grid page. With 9 gifts, initValues makes ceil(9 / 8) = 2 pages holding 8 and 1
     * gifts.
     */
    private int pageSize = 8;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;

    private List<GiftBeanEvent> mDataList;
    private List<View> mPagerList;
    /**
     * One adapter per page, kept so that a click on any page can refresh the selection state on
     * every page.
     */
    private MyGiftAdapter[] myGiftAdapters;

    private int curIndex = 0;
    private GiftPresenter mPresenter;
    //点击次数
    private int mClickNum = 0;
    /**
     * Recipient id, set only from the arguments and used for the gift request and both friend
     * requests.
     */
    private String mToId;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_gift;
    }

    @Override
    public void initTitle(LayoutInflater inflater) {

    }

    /**
     * This factory supplies the argument that initOthers needs. A fragment built without it has
     * null arguments, and the getString call in initOthers then throws.
     */
    public static GiftFragment newInstance(String str) {
        GiftFragment fragment = new GiftFragment();
        Bundle bundle = new Bundle();
        bundle.putString(DATA, str);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initOthers() {
        mToId = getArguments().getString(DATA);
        mPresenter = new GiftPresenter(getActivity());
        mPresenter.attachView(this);

        // The cache is shared with Gift2Fragment. Whichever fragment fetches first fills it, and
        // the other builds from the cached GiftBean without a request.
        if (GiftDataHelper.getInstance().getBeans() == null) {
            // Pages are built later, in roomGiftsSuccess; until then the pager has no adapter.
            mPresenter.roomGifts();
        } else {
            mDataList = GiftDataHelper.getInstance().getBeans().getNormal();
            initValues();
        }



    }

    //初始化数据
    private void initValues() {
        //总的页数，每页 pageSize 个，不足一页的也单独成页
        pageCount = (int) Math.ceil(mDataList.size() * 1.0 / pageSize);
        myGiftAdapters = new MyGiftAdapter[pageCount];

        mPagerList = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            GridView gridView = (GridView) LayoutInflater.from(getActivity()).inflate(R.layout.item_gift_gridview, mViewPager, false);
            // Every adapter receives the whole list plus its page index i; which slice of the list
            // it shows is left to the adapter.
            MyGiftAdapter adapter = new MyGiftAdapter(getActivity(), mDataList, R.layout.item_gridview, i);
            myGiftAdapters[i] = adapter;
            gridView.setAdapter(adapter);
            //添加item点击监听
            gridView.setOnItemClickListener((parent, view, position, id) -> {
                for (int j = 0; j < mDataList.size(); j++) {
                    GiftBeanEvent model = mDataList.get(j);
                    // The row id reported for the clicked cell is compared with each whole-list
                    // index j. Only the matching gift can be selected or sent; every other gift is
                    // deselected.
                    if (j == id) {
                        if (model.isSelected()) {
                            // A tap flag of "1" takes the animated path, and any other value sends
                            // immediately. After a fresh fetch, initListDefault sets every flag to
                            // "0".
                            if (model.getTap().equals("1")) {
                                //双击，开始动画
                                RelativeLayout item_layout = view.findViewById(R.id.item_layout);
                                RelativeLayout rlt_double_hit = view.findViewById(R.id.rlt_double_hit);
                                startAnimalView(view.findViewById(R.id.iv_double_hit_round), rlt_double_hit, item_layout,
                                        view.findViewById(R.id.iv_word), model);
                            } else {
                                //单机，直接赠送
                                mClickNum++;
                                // Starting from 0, the count sent here is 1. It is stored as the
                                // model's turns for the chat message and reset before the friend
                                // request and the message are sent.
                                mPresenter.giftGive(mToId, model.getId() + "", mClickNum);
                                model.setTurns(mClickNum);
                                mClickNum = 0;
                                addFriend();
                                sendGiftMessage(model);
                            }
                        } else {
                            // A first tap only selects the gift; it is sent on the next tap of the
                            // same cell.
                            model.setSelected(true);
                        }
                    } else {
                        model.setSelected(false);
                    }
                }
                //刷新所有页的数据
                Log.i("tag", "状态：" + mDataList.toString());
                // Every page is refreshed because the loop above may have changed selection on
                // cells that belong to other pages.
                for (int m = 0; m < myGiftAdapters.length; m++) {
                    myGiftAdapters[m].notifyDataSetChanged();
                }
            });
            mPagerList.add(gridView);
        }

        // The pager's pages are the grids in creation order, so pager position p shows the adapter
        // built with page index p.
        mViewPager.setAdapter(new ViewPagerAdapter(mPagerList, getActivity()));
        initMagicIndicator();
    }

    private void startAnimalView(ImageView mIvDoubleHitRound, RelativeLayout mRltDoubleHit, RelativeLayout mItemLayout,
                                 ImageView mIvWord, GiftBeanEvent model) {
        // The count rises once per call and is only sent and cleared in onAnimationEnd. Calls made
        // before that add up; for example, three calls send a count of 3.
        mClickNum++;
        // One full turn around the view's own centre (0.5, 0.5 relative) over 3000 ms;
        // setFillAfter keeps the final frame.
        Animation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(3000);
        Animation.AnimationListener animationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.e("animal", "onAnimationStart");
                // The word image grows with the scalebig animation while the ring spins, and it
                // holds its last frame.
                final Animation anim2 = AnimationUtils.loadAnimation(getActivity(), R.anim.scalebig);
                anim2.setFillAfter(true);
                mIvWord.startAnimation(anim2);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.e("animal", "onAnimationEnd");
                // The normal cell is restored and the overlay hidden before the send, so the cell
                // can be used again.
                mItemLayout.setVisibility(View.VISIBLE);
                mRltDoubleHit.setVisibility(View.GONE);
                // Sends the accumulated count and copies it into the model's turns for the chat
                // message. The count is then reset to 0 for the next gift.
                mPresenter.giftGive(mToId, model.getId() + "", mClickNum);
                addFriend();
                model.setTurns(mClickNum);
                sendGiftMessage(model);
                mClickNum = 0;
            }


            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.e("animal", "onAnimationRepeat");
            }
        };
        rotateAnimation.setAnimationListener(animationListener);
        // The cell is hidden with INVISIBLE, which keeps its space, and the overlay is shown
        // before the ring gets its animation. The spin therefore appears in the cell's place.
        mItemLayout.setVisibility(View.INVISIBLE);
        mRltDoubleHit.setVisibility(View.VISIBLE);
        mIvDoubleHitRound.setAnimation(rotateAnimation);
    }

    /**
     * Wraps the gift in a GiftEvent tagged "ChatViewGift", serialises it with Gson and posts the
     * resulting custom MessageInfo on the default RxBus for subscribers to handle.
     */
    private void sendGiftMessage(GiftBeanEvent model) {
        Gson gson = new Gson();
        GiftEvent data = new GiftEvent();
        data.setData(model);
        data.setChatType("ChatViewGift");
        String jsonStr = gson.toJson(data);
        MessageInfo messageInfo = MessageInfoUtil.buildCustomMessage(jsonStr);
        RxBus.getDefault().post(messageInfo);
    }

    /**
     * Files an IM SDK friend request to mToId with source "android". The outcome is only logged,
     * so a failure here does not affect the gift.
     */
    private void addFriend() {
        V2TIMFriendAddApplication v2TIMFriendAddApplication = new V2TIMFriendAddApplication(mToId);
        v2TIMFriendAddApplication.setAddSource("android");
        V2TIMManager.getFriendshipManager().addFriend(v2TIMFriendAddApplication, new V2TIMValueCallback<V2TIMFriendOperationResult>() {
            @Override
            public void onSuccess(V2TIMFriendOperationResult v2TIMFriendOperationResult) {
                DemoLog.i("TAG", "addFriend success" + v2TIMFriendOperationResult.getResultCode());
            }

            @Override
            public void onError(int code, String desc) {
                DemoLog.e("TAG", "addFriend err code = " + code + ", desc = " + desc);
            }
        });
    }

    private void initMagicIndicator() {
        ScaleCircleNavigator scaleCircleNavigator = new ScaleCircleNavigator(getActivity());
        // One circle per page, matching the pageCount computed in initValues.
        scaleCircleNavigator.setCircleCount(pageCount);//圆圈的个数
        scaleCircleNavigator.setNormalCircleColor(Color.LTGRAY);
        scaleCircleNavigator.setSelectedCircleColor(Color.DKGRAY);
        //点击切换
        scaleCircleNavigator.setCircleClickListener(new ScaleCircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                mViewPager.setCurrentItem(index);
            }
        });

        mMagicIndicator.setNavigator(scaleCircleNavigator);
        // Binding makes the indicator follow swipes on the pager.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);

        //初始化viewPager的滑动
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });
    }

    @Override
    public void roomGiftsSuccess(ResponseResult<GiftBean> p) {
        // Tap flags are reset before the data is cached, so later readers of the cache see "0" on
        // every gift in both lists.
        initListDefault(p.data);
        GiftDataHelper.getInstance().setBeans(p.data);
        // This fragment uses the normal list; Gift2Fragment reads the VIP list from the same data.
        mDataList = p.data.getNormal();
        initValues();
    }

    private void initListDefault(GiftBean data) {
        // Both lists are reset, not just the one shown here, because the whole GiftBean goes into
        // the shared cache.
        for (int i = 0; i < data.getNormal().size(); i++) {
            data.getNormal().get(i).setTap("0");
        }
        for (int i = 0; i < data.getVip().size(); i++) {
            data.getVip().get(i).setTap("0");
        }
    }

    @Override
    public void roomGiftGiveSuccess(ResponseResult<RoomGiftGive> p) {

    }

    @Override
    public void giftGiveSuccess(ResponseResult<Object> p) {
        // Runs once the server accepts the gift. It posts a RoseEvent on RxBus and asks the
        // presenter for a server-side friend link with argument 1, which is separate from the IM
        // SDK request in addFriend.
        RxBus.getDefault().post(new RoseEvent());
        mPresenter.addFriend(mToId, 1);
    }

    @Override
    public void addFriendSuccess(ResponseResult<Object> p) {

    }

    @Override
    public void onFailure(String errorMsg) {

    }
}
