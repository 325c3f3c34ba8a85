/*
 * Full-screen viewer that pages through a list of Avatar images. start() passes the position and
 * the list as extras and launches with a shared-element transition named "my_photo". initTitle
 * makes the title bar transparent and reads the extras, and initOthers builds the pager, a dot
 * indicator with one dot per image, and a drag-to-close helper. dispatchTouchEvent offers every
 * touch to that helper before normal dispatch. The screen closes on a tap of the back row or a
 * fling-drag.
 */
package com.syvotor.liangqing.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dragclosehelper.library.DragCloseHelper;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.Avatar;
import com.syvotor.liangqing.utils.StatusBarUtils;
import com.syvotor.liangqing.view.adapter.ImagePageAdapter;
import com.syvotor.liangqing.view.widget.ScaleCircleNavigator;

import java.io.Serializable;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class ImageActivity extends BaseActivity {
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
    @BindView(R.id.llt_root_title)
    LinearLayout mLltRootTitle;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.rlt_root_view)
    RelativeLayout mRltRootView;
    /**
     * Read from the "app_number_02" extra; it must be present, since the indicator calls size() on
     * it.
     */
    private List<Avatar> mBeans;

    /**
     * Falls back to 0 when the "app_number_01" extra is missing.
     */
    private int mPosition = 0;

    private DragCloseHelper dragCloseHelper;

    @Override
    public void initTitle() {
        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.love_back_white);
        // setCompoundDrawables uses the drawable's own bounds, so without this the back icon would
        // draw at zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mBackName.setCompoundDrawables(drawable, null, null, null);

        StatusBarUtils.setStatusViewAttr(mViewStatusBar, this);
        mViewLine.setVisibility(View.GONE);
        mLltRootTitle.setBackgroundColor(getResources().getColor(R.color.transparent));

        mPosition = getIntent().getIntExtra("app_number_01", 0);
        // Unchecked cast of the list that start() stored as a Serializable.
        mBeans = (List<Avatar>) getIntent().getSerializableExtra("app_number_02");
    }

    @Override
    public void initOthers() {
        ImagePageAdapter adapter = new ImagePageAdapter(mContext, mBeans);
        mViewPager.setAdapter(adapter);

        // The indicator is bound to the pager before the jump below, so it is told about the move
        // to mPosition.
        initMagicIndicator();

        mViewPager.setCurrentItem(mPosition);

        dragCloseHelper = new DragCloseHelper(this);
        dragCloseHelper.setShareElementMode(true);
        dragCloseHelper.setDragCloseViews(mRltRootView, mViewPager);
        dragCloseHelper.setDragCloseListener(
                new DragCloseHelper.DragCloseListener() {
                    @Override
                    public boolean intercept() {
                        return false;
                    }

                    @Override
                    public void dragStart() {

                    }

                    @Override
                    public void dragging(float progress) {

                    }

                    @Override
                    public void dragCancel() {

                    }

                    @Override
                    public void dragClose(boolean fling) {
                        // Only a fling closes the screen, through onBackPressed; a release without
                        // a fling does nothing in this listener.
                        if (fling) {
                            onBackPressed();
                        }
                    }
                });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // The drag helper sees each event first, and consumed events never reach the pager. If
            // it throws, including while dragCloseHelper is still null before initOthers, the
            // event falls back to normal dispatch.
            if (dragCloseHelper.handleEvent(ev)) {
                return true;
            }
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return super.dispatchTouchEvent(ev);
        }
    }

    public static void start(Context context, int position, List<Avatar> beans, View transitionView) {

        // context must be an Activity or the cast throws; "my_photo" must match a transition name
        // in the started screen for the shared element to animate.
        ActivityOptionsCompat activityOptionsCompat =
                ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context,
                        transitionView, "my_photo");

        Intent intent = new Intent();
        intent.putExtra("app_number_01", position);
        // The cast throws if the list's class is not Serializable; its Avatar items must also be
        // serializable when the extras are written.
        intent.putExtra("app_number_02", (Serializable) beans);
        intent.setClass(context, ImageActivity.class);
        context.startActivity(intent, activityOptionsCompat.toBundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.llt_back})
    public void onViewClicked() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image;
    }

    @Override
    protected boolean openNewStatusBar() {
        return true;
    }

    private void initMagicIndicator() {
        ScaleCircleNavigator scaleCircleNavigator = new ScaleCircleNavigator(mContext);
        // One dot per image; for example, 4 avatars give 4 dots.
        scaleCircleNavigator.setCircleCount(mBeans.size());
        scaleCircleNavigator.setNormalCircleColor(getResources().getColor(R.color.colorWhite));
        scaleCircleNavigator.setSelectedCircleColor(getResources().getColor(R.color.colorMain));
        scaleCircleNavigator.setCircleClickListener(new ScaleCircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                // A dot tap moves the pager, and the helper binding then updates the selected dot.
                mViewPager.setCurrentItem(index);
            }
        });
        mMagicIndicator.setNavigator(scaleCircleNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });
    }
}
