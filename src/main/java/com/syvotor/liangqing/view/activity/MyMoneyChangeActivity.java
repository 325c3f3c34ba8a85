/*
 * Exchange form: the user types an amount, and confirmChange checks it against the available
 * amount in the "data" extra and posts it to the UserExchange endpoint. On success it closes and
 * posts a RefreshMoneyEvent so the wallet screen reloads. The isChange flag blocks a second
 * request while one is still pending.
 */
package com.syvotor.liangqing.view.activity;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.blankj.rxbus.RxBus;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.event.RefreshMoneyEvent;
import com.syvotor.liangqing.network.HttpCallBack;
import com.syvotor.liangqing.network.OKWrapper;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.utils.AppUtils;
import com.syvotor.liangqing.utils.HttpParamsUtils;

import java.util.LinkedHashMap;

/**
 * desc   : 兑换     Exchange
 */
public class MyMoneyChangeActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    EditText et_money;
    /**
     * True from the moment a request is sent until its success or error callback runs. Both
     * callbacks clear it, so a failed request does not lock the button.
     */
    private boolean isChange;

    @Override
    public void initTitle() {
        context = this;

        findViewById(R.id.iv_back_ctn).setOnClickListener(this);
        findViewById(R.id.tv_comfirm).setOnClickListener(this);
        et_money = findViewById(R.id.et_money);
        // The hint shows the available amount only when the "data" extra is present.
        if (getIntent().getSerializableExtra("data")!=null){
            et_money.setHint("可用于收入"+getIntent().getSerializableExtra("data")+"元");
        }

    }

    @Override
    public void initOthers() {

    }





    @Override
    public int getLayoutId() {
        return R.layout.activity_my_money_change;
    }

    private void confirmChange() {
        final Float money;
        Float money2 = 0f;
        final Float money1;
        // An empty field is rejected before any parsing.
        if ("".equals(et_money.getText().toString())) {
            AppUtils.showToast("兑换金额不能为空");
            return;
        }else {
            try {
                // Anything Float.parseFloat cannot read, such as "abc", shows the
                // enter-a-correct-amount toast and sends nothing.
                money2 = Float.parseFloat(et_money.getText().toString());
            }catch (Exception e){
                AppUtils.showToast("请输入正确的金额");
                return;
            }
            // When the "data" extra is an empty string, the balance check is skipped and the
            // parsed amount is sent unchecked.
            if (!"".equals(getIntent().getStringExtra("data"))){
                try {
                    // The input was parsed above; a non-numeric available amount shows the
                    // "enter a correct amount" toast. Example: available "12.5" and input "20"
                    // gives 12.5 < 20, which is rejected as insufficient. Input equal to the
                    // available amount passes.
                    money1 = Float.parseFloat(getIntent().getSerializableExtra("data").toString());// 可兑换金额
                    if (money1 < money2) {
                        AppUtils.showToast("可兑换金额不足");
                        return;
                    }
                }catch (Exception e){
                    AppUtils.showToast("请输入正确的金额");
                    return;
                }

            }



        }
        money = money2;
        // A tap while a request is pending returns here, after validation but before a second
        // request is built.
        if (isChange)
            return;
        isChange = true;

        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // The amount is sent as a Float under "money", with the common parameters added on top.
        params.put("money",money);

        OKWrapper.http(OKWrapper.api().UserExchange(HttpParamsUtils.addCommonParams(params)), new HttpCallBack<Object>() {
            @Override
            public void onSuccess(ResponseResult<Object> object) {
                isChange = false;
                if (object == null || object.code !=200){
                    AppUtils.showToast("兑换失败");
                    return;
                }
                AppUtils.showToast("兑换成功");
                // Closes before posting the event. MyMoneyActivity, which is subscribed, reloads
                // its amounts in response.
                finish();
                RxBus.getDefault().post(new RefreshMoneyEvent());
            }

            @Override
            public void onError() {
                isChange = false;
                AppUtils.showToast("网络错误");
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_ctn:
                finish();
                break;
            case R.id.tv_comfirm:
                confirmChange();
                break;
            default:
                break;
        }
    }
}
