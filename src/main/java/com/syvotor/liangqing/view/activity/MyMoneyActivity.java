/*
 * Wallet screen that loads three amounts from the UserWallet endpoint and reloads them whenever a
 * RefreshMoneyEvent is posted on RxBus, which MyMoneyChangeActivity does after a successful
 * exchange. Taps open the exchange, Alipay binding, detail and withdrawal screens. The total shown
 * in tv_all_money is passed to the exchange screen as its available amount.
 */
package com.syvotor.liangqing.view.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.blankj.rxbus.RxBus;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.event.RefreshMoneyEvent;
import com.syvotor.liangqing.model.Wallet;
import com.syvotor.liangqing.network.HttpCallBack;
import com.syvotor.liangqing.network.OKWrapper;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.utils.HttpParamsUtils;

import java.util.LinkedHashMap;

/**
 * desc   :   我的钱包页面
 */
public class MyMoneyActivity extends BaseActivity implements View.OnClickListener {

    private Context context;

    private TextView tv_money;
    private TextView tv_wallet;
    private TextView tv_all_money;


    @Override
    public void initTitle() {
        context = this;

        findViewById(R.id.iv_back_ctn).setOnClickListener(this);
        tv_money = findViewById(R.id.tv_money);
        tv_wallet = findViewById(R.id.tv_wallet);
        tv_all_money = findViewById(R.id.tv_all_money);

        findViewById(R.id.tv_change).setOnClickListener(this);
        findViewById(R.id.tv_withdrawal).setOnClickListener(this);
        findViewById(R.id.ll_money).setOnClickListener(this);
        findViewById(R.id.ll_bind).setOnClickListener(this);
    }

    @Override
    public void initOthers() {
     laodRose();
     // Subscribes with this activity as the subscriber. Every RefreshMoneyEvent reruns laodRose,
     // so the amounts refresh when the user returns from an exchange.
     RxBus.getDefault().subscribe(this, new RxBus.Callback<RefreshMoneyEvent>() {
         @Override
         public void onEvent(RefreshMoneyEvent refreshMoneyEvent) {
             laodRose();
         }
     });
    }

    private void laodRose() {
        OKWrapper.http(OKWrapper.api().UserWallet(HttpParamsUtils.addCommonParams(new LinkedHashMap<String, Object>())),
                new HttpCallBack<Wallet>() {
            @Override
            public void onSuccess(ResponseResult<Wallet> object) {
                // A missing body or data returns early and leaves the previously shown amounts in
                // place.
                if (object == null || null == object.data) {
                    return;
                }
                // wallet is set as-is, while suspend and income are joined to an empty string,
                // which turns whatever type they have into text.
                tv_all_money.setText(object.data.wallet);
                tv_wallet.setText(""+object.data.suspend);
                tv_money.setText(""+object.data.income);

            }

            @Override
            public void onError() {

            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_money;
    }

    @Override
    public void onClick(View v) {
    switch (v.getId()){
        case R.id.iv_back_ctn:
            finish();
            break;
        case R.id.tv_change:
            // Passes the text tv_all_money holds at tap time. Before the first load completes,
            // this is whatever the view already contains.
            startActivity(MyMoneyChangeActivity.class,tv_all_money.getText().toString());
            break;
        case R.id.ll_bind:
            startActivity(BindAlipayActivity.class);
            break;
        case R.id.ll_money:
            startActivity(MyMoneyDetailActivity.class);
            break;
        case R.id.tv_withdrawal:
            startActivity(MyMoneyWithdrawalActivity.class);
            break;
        default:
            break;

    }
    }
}
