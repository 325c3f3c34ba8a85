/*
 * Binds a payout account: a name and account from two fields go with the common parameters to the
 * UserBind API, and on code 200 the screen closes and posts RefreshAliPay on RxBus so other
 * screens can reload. A flag blocks repeat submissions while a request is in flight.
 */
package com.syvotor.liangqing.view.activity;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.blankj.rxbus.RxBus;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.event.RefreshAliPay;
import com.syvotor.liangqing.network.HttpCallBack;
import com.syvotor.liangqing.network.OKWrapper;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.utils.AppUtils;
import com.syvotor.liangqing.utils.HttpParamsUtils;

import java.util.LinkedHashMap;

public class BindAlipayActivity extends BaseActivity implements View.OnClickListener {


    private Context context;
    /**
     * True while a bind request is pending; both callbacks reset it, so a failed request can be
     * retried.
     */
    private boolean isChange;

    @Override
    public void initTitle() {
        context = this;
        findViewById(R.id.iv_back_ctn).setOnClickListener(this);
        findViewById(R.id.tv_comfirm).setOnClickListener(this);

        // Looked up here instead of with ButterKnife; BaseActivity calls initTitle after
        // setContentView, so the views already exist.
        et_name = (EditText) findViewById(R.id.et_name);
        et_alipay = (EditText) findViewById(R.id.et_alipay);
    }

    EditText et_name;
    EditText et_alipay;

    private void confirmChange() {

        Float remitMoney = 0.0f;
        // Only exact empty strings are rejected; a field holding spaces passes and is sent as
        // typed.
        if (!"".equals(et_name.getText().toString()) && !"".equals(et_alipay.getText().toString())) {
            if (isChange) {
                return;
            }
            isChange = true;
            LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<String, Object>();
            linkedHashMap.put("name", et_name.getText().toString());
            linkedHashMap.put("account", et_alipay.getText().toString());
            OKWrapper.http(OKWrapper.api().UserBind(HttpParamsUtils.addCommonParams(linkedHashMap)), new HttpCallBack<Object>() {
                @Override
                public void onError() {
                    isChange = false;
                    AppUtils.showToast("网络错误");
                }

                @Override
                public void onSuccess(ResponseResult<Object> responseResult) {
                    isChange = false;
                    if (responseResult != null && responseResult.code == 200) {
                        AppUtils.showToast("绑定成功");
                        finish();
                        RxBus.getDefault().post(new RefreshAliPay());
                    } else {
                        AppUtils.showToast("绑定失败");
                    }
                }
            });
        } else {
            AppUtils.showToast("姓名或者支付宝账号不能为空");
        }
    }


    @Override
    public void initOthers() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_ctn:
                finish();
                break;
            case R.id.tv_comfirm:
                confirmChange();
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_alipay;
    }


}
