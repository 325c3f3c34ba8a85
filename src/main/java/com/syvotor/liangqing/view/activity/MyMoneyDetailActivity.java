/*
 * Shows a four-tab money-detail screen over a ViewPager whose pages come from MoneyDetailAdapter.
 * A header tap calls select and then setCurrentItem, and a swipe reaches select through
 * onPageSelected, so the header styling stays in step with the pager. select bolds the active
 * tab's title and shows its underline view, and it resets the other three tabs.
 */
package com.syvotor.liangqing.view.activity;

import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.syvotor.liangqing.R;
import com.syvotor.liangqing.view.adapter.MoneyDetailAdapter;

public class MyMoneyDetailActivity extends BaseActivity implements View.OnClickListener {
    ViewPager viewPager;
    /**
     * Header containers in page order: find_object is page 0, advice is page 1, ll_pay is page 2,
     * ll_change is page 3.
     */
    LinearLayout findObject, advice, ll_pay, ll_change;
    TextView tvFindObject, tvAdvice, pay_tv, change_tv;
    View vFindObject, vAdvice;
    /**
     * Underline views for the third and fourth tabs. INVISIBLE keeps their space, so the header
     * does not shift when the highlight moves.
     */
    View pay_v, change_v;

    @Override
    public void initTitle() {

        viewPager = findViewById(R.id.pager);
        findObject = findViewById(R.id.find_object);
        tvFindObject = findViewById(R.id.find_objec_tv);
        vFindObject = findViewById(R.id.find_objec_v);
        pay_v = findViewById(R.id.pay_v);
        change_v = findViewById(R.id.change_v);
        advice = findViewById(R.id.advice);

        ll_pay = findViewById(R.id.ll_pay);
        ll_pay.setOnClickListener(this);
        ll_change = findViewById(R.id.ll_change);
        ll_change.setOnClickListener(this);
        tvAdvice = findViewById(R.id.advice_tv);
        pay_tv = findViewById(R.id.pay_tv);
        change_tv = findViewById(R.id.change_tv);
        vAdvice = findViewById(R.id.advice_v);

        findObject.setOnClickListener(this);
        advice.setOnClickListener(this);

        findViewById(R.id.iv_back_ctn).setOnClickListener(this);

        // The adapter's page positions map onto the headers through select, in the order listed in
        // the fields.
        viewPager.setAdapter(new MoneyDetailAdapter(getSupportFragmentManager()));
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
     * Positions 0, 1 and 2 are matched explicitly, and every other position highlights the change
     * tab. For example, 3 bolds change_tv and shows change_v, and so would 7. Each branch sets all
     * eight views, so no stale bold title or underline remains from the previous tab. A new tab
     * must add its own branch before the final else and reset its views in every other branch.
     */
    private void select(int position) {
        if (position==0){
            tvFindObject.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            vFindObject.setVisibility(View.VISIBLE);
            tvAdvice.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            vAdvice.setVisibility(View.INVISIBLE);
            pay_tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            pay_v.setVisibility(View.INVISIBLE);
            change_tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            change_v.setVisibility(View.INVISIBLE);
        }else if (position==1){
            vFindObject.setVisibility(View.INVISIBLE);
            tvFindObject.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvAdvice.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            vAdvice.setVisibility(View.VISIBLE);
            pay_tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            pay_v.setVisibility(View.INVISIBLE);
            change_tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            change_v.setVisibility(View.INVISIBLE);
        }else if (position==2){
            vFindObject.setVisibility(View.INVISIBLE);
            tvFindObject.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvAdvice.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            vAdvice.setVisibility(View.INVISIBLE);
            pay_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            pay_v.setVisibility(View.VISIBLE);
            change_tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            change_v.setVisibility(View.INVISIBLE);
        }else {
            vFindObject.setVisibility(View.INVISIBLE);
            tvFindObject.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvAdvice.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            vAdvice.setVisibility(View.INVISIBLE);
            pay_tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            pay_v.setVisibility(View.INVISIBLE);
            change_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            change_v.setVisibility(View.VISIBLE);
        }

    }



    @Override
    public void initOthers() {

    }


    @Override
    public void onClick(View v) {
        // Each header tap styles the header and moves the pager to the matching page.
        switch (v.getId()){
            case R.id.iv_back_ctn:
                finish();
                break;
            case R.id.find_object:
                // select runs before setCurrentItem so the header updates at once. If the page
                // changes, onPageSelected then calls select again with the same position, which
                // reapplies the same styling.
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
            case R.id.ll_change:
                // Position 3 has no branch of its own in select and is handled by its final else.
                select(3);
                viewPager.setCurrentItem(3);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_money_detail;
    }
}
