/*
 * Lets the user pick a purchasable item from a server-supplied list shown in a three-column grid,
 * choose WeChat or Alipay, and start a payment. laodRose fetches the list together with the user's
 * current rose value, preselects the first item into the rose field, and adapter taps replace that
 * selection. pay() sends the selected item's id and the payment string to the pay endpoint, hands
 * the response to PayManager for the chosen channel, then reloads the list. selectPay keeps the
 * payment string and the highlighted button in step.
 */
package com.syvotor.liangqing.view.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotor.liangqing.R;
import com.syvotor.liangqing.callback.ItemCallBack;
import com.syvotor.liangqing.manager.PayManager;
import com.syvotor.liangqing.model.Pay;
import com.syvotor.liangqing.model.Rose;
import com.syvotor.liangqing.model.RoseList;
import com.syvotor.liangqing.network.HttpCallBack;
import com.syvotor.liangqing.network.OKWrapper;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.utils.AppUtils;
import com.syvotor.liangqing.utils.HttpParamsUtils;
import com.syvotor.liangqing.view.adapter.PayTypeAdapter;

import java.util.LinkedHashMap;

public class MyHeartActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in initTitle; pay() casts it to Activity for the Alipay call.
     */
    private Context context;

    private RecyclerView payTypes;
    /**
     * Currently selected item. It stays null until the first non-empty list arrives, and pay()
     * does nothing while it is null.
     */
    private RoseList rose;
   /**
    * Channel sent as the "payment" parameter. It starts as "wechat" and selectPay switches it
    * between "wechat" and "alipay". pay() only tests for "alipay", so any other value takes the
    * WeChat branch.
    */
   String payment = "wechat";

    private TextView wechatPayTv;
    private View wechatPay;
    private View aliPay;
    private TextView aliPayTv;
    private TextView tv_my_heart;


    @Override
    public void initTitle() {
        context = this;
        payTypes = findViewById(R.id.pay_types);
        // Three items per row.
        payTypes.setLayoutManager(new GridLayoutManager(this, 3));

        // All five clickable views share this activity as listener, and onClick tells them apart
        // by id.
        findViewById(R.id.wechat_pay).setOnClickListener(this);
        findViewById(R.id.ali_pay).setOnClickListener(this);
        findViewById(R.id.comfirm_pay).setOnClickListener(this);
        findViewById(R.id.iv_back_ctn).setOnClickListener(this);
        findViewById(R.id.tv_heart_detail).setOnClickListener(this);
        wechatPayTv = findViewById(R.id.wechat_pay_tv);
        wechatPay = findViewById(R.id.wechat_pay);
        aliPay = findViewById(R.id.ali_pay);
        aliPayTv = findViewById(R.id.ali_pay_tv);
        tv_my_heart=findViewById(R.id.tv_my_heart);
    }

    @Override
    public void initOthers() {
        laodRose();

    }

    private void laodRose() {
        OKWrapper.http(OKWrapper.api().rose(HttpParamsUtils.addCommonParams(new LinkedHashMap<String, Object>()))
                , new HttpCallBack<Rose>() {
                    @Override
                    public void onSuccess(ResponseResult<Rose> object) {
                        // A missing body or an empty list returns early, leaving the grid, the
                        // shown rose value and any earlier selection unchanged.
                        if (object == null || null == object.data || object.data.list == null || object.data.list.size() == 0)
                            return;

                        // Preselecting the first item lets the user confirm without tapping one.
                        // Every reload resets the selection to this first item.
                        rose = object.data.list.get(0);
                        tv_my_heart.setText(object.data.user.rose);
                        // A fresh adapter is built on each load, and its item callback only swaps
                        // the selected item; nothing is sent until confirm is pressed.
                        payTypes.setAdapter(new PayTypeAdapter(getApplicationContext(), object.data.list, true, new ItemCallBack<RoseList>() {
                            @Override
                            public void itemClick(RoseList paramType) {
                                rose = paramType;
                            }
                        }));
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    private void pay() {
        if (rose == null) {
            return;
        }
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("xid", rose.id);
        params.put("type", "rose");
        params.put("payment", payment);
        params.put("sys", "android");
        params.put("sense", "1");
        OKWrapper.http(OKWrapper.api().pay(HttpParamsUtils.addCommonParams(params)), new HttpCallBack<Pay>() {
            @Override
            public void onSuccess(ResponseResult<Pay> object) {
                // A null body, missing data, or any code other than 200 shows the network-error
                // toast and starts no payment.
                if (object == null || null == object.data
                        || object.code != 200) {
                    AppUtils.showToast("网络错误");
                    return;
                }
                // Alipay needs only the query field, while the WeChat call takes the seven signed
                // fields from the same response.
                if ("alipay".equals(payment)) {
                    PayManager.aliPay(object.data.query, ((Activity) context));
                } else {
                    PayManager.wxPay(object.data.appid, object.data.partnerid,
                            object.data.prepayid, object.data.packages,
                            object.data.noncestr, object.data.timestamp,
                            object.data.sign);
                }
                // Reloads right after handing off to PayManager, which again resets the selection
                // to the first item of the new list.
                laodRose();
            }

            @Override
            public void onError() {

            }
        });

    }

    /**
     * Type 0 selects WeChat and any other value selects Alipay. The chosen button gets red text
     * and the filled shape, the other gets dark text and the unselected shape.
     */
    private void selectPay(int type) {
        if (type == 0) {
            payment="wechat";
            wechatPayTv.setTextColor(ContextCompat.getColor(this,R.color.red_ff337e));
            aliPayTv.setTextColor(ContextCompat.getColor(this, R.color.black_333333));
            wechatPay.setBackgroundResource(R.drawable.shape_red_bg_circle_radius);
            aliPay.setBackgroundResource(R.drawable.shape_red_bg_circle_radius_unselect);
        } else {
            payment="alipay";
            wechatPayTv.setTextColor(ContextCompat.getColor(this, R.color.black_333333));
            aliPayTv.setTextColor(ContextCompat.getColor(this, R.color.red_ff337e));
            aliPay.setBackgroundResource(R.drawable.shape_red_bg_circle_radius);
            wechatPay.setBackgroundResource(R.drawable.shape_red_bg_circle_radius_unselect);
        }

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_heart;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_ctn:
                finish();
                break;
            case R.id.comfirm_pay:
                pay();
                break;
            case R.id.wechat_pay:
                selectPay(0);
                break;
            case R.id.ali_pay:
                selectPay(1);
                break;
            case R.id.tv_heart_detail:
                startActivity(MyHeartDetailActivity.class);
                break;
            default:
                break;
        }
    }
}
