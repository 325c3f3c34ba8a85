/*
 * Shows a three-tab screen over a ViewPager whose pages come from HeartDetailAdapter. A header tap
 * calls select and then setCurrentItem, and a swipe reaches select through onPageSelected, so the
 * header styling follows the pager either way. select bolds the active tab's title and shows its
 * underline view, and it returns the other two tabs to normal text with hidden underlines.
 */
package com.syvotor.liangqing.view.activity;

import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.syvotor.liangqing.R;
import com.syvotor.liangqing.view.adapter.HeartDetailAdapter;

public class MyHeartDetailActivity extends BaseActivity implements View.OnClickListener{
    ViewPager viewPager;
    /**
     * Header containers in page order: find_object is page 0, advice is page 1, ll_pay is page 2.
     */
    LinearLayout findObject,advice,ll_pay;
    TextView tvFindObject,tvAdvice,pay_tv;
    /**
     * Underline views sit beside each title. INVISIBLE keeps their space, so the headers do not
     * shift when the active tab changes.
     */
    View vFindObject,vAdvice;
    View pay_v;

    @Override
    public void initTitle() {

        viewPager=findViewById(R.id.pager);
        findObject=findViewById(R.id.find_object);
        tvFindObject=findViewById(R.id.find_objec_tv);
        vFindObject=findViewById(R.id.find_objec_v);
        pay_v=findViewById(R.id.pay_v);
        advice=findViewById(R.id.advice);

        ll_pay=findViewById(R.id.ll_pay);
        ll_pay.setOnClickListener(this);
        tvAdvice=findViewById(R.id.advice_tv);
        pay_tv=findViewById(R.id.pay_tv);
        vAdvice=findViewById(R.id.advice_v);

        findObject.setOnClickListener(this);
        advice.setOnClickListener(this);

        findViewById(R.id.iv_back_ctn).setOnClickListener(this);

        // Page positions from the adapter map onto the headers through select.
        viewPager.setAdapter(new HeartDetailAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
    /**
     * Positions 0 and 1 are handled explicitly, and every other position highlights the pay tab.
     * For example, 2 and 5 both bold pay_tv and show pay_v. Each branch sets all six views, so no
     * earlier highlight is left behind.
     */
    private void select(int position) {
        if (position==0){
            tvFindObject.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            vFindObject.setVisibility(View.VISIBLE);
            tvAdvice.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            vAdvice.setVisibility(View.INVISIBLE);
            pay_tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            pay_v.setVisibility(View.INVISIBLE);
        }else if (position==1){
            vFindObject.setVisibility(View.INVISIBLE);
            tvFindObject.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvAdvice.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            vAdvice.setVisibility(View.VISIBLE);
            pay_tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            pay_v.setVisibility(View.INVISIBLE);
        }else {
            vFindObject.setVisibility(View.INVISIBLE);
            tvFindObject.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvAdvice.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            vAdvice.setVisibility(View.INVISIBLE);
            pay_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            pay_v.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void initOthers() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back_ctn:
                finish();
                break;
            case R.id.find_object:
                // select runs first so the header updates at once. When the pager then changes
                // page, onPageSelected calls select again with the same position, which repeats
                // the same styling.
                select(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.advice:
                select(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.ll_pay:
                select(2);
                viewPager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_heart_detail;
    }
}
