/*
 * Receives the outcome of a WeChat payment: each intent that starts or reuses this activity goes
 * to the WeChat SDK, which calls back onResp. For payment responses it records the code in the
 * PayUtil singleton, flags success there, shows a toast on failure or cancel, then closes.
 */
package com.syvotor.liangqing.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.hjq.toast.ToastUtils;
import com.syvotor.liangqing.utils.pay.PayUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",false);
        //将该app注册到微信
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updating the stored intent keeps getIntent in step when the activity is reused instead
        // of recreated.
        setIntent(intent);
        wxApi.handleIntent(intent, this);//必须调用此句话
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // 5: 微信支付回调
        if (resp.getType() == 5) {
            // The code is stored before branching, so PayUtil also receives codes other than 0, -1
            // and -2, which show no toast.
            PayUtil.getInstance().setResultCode(resp.errCode);
            if (resp.errCode == 0)//支付成功
            {
                PayUtil.getInstance().setWxPaySure(true);
            } else if (resp.errCode == -1)//支付失败
            {
                ToastUtils.show("支付失败");
            } else if (resp.errCode == -2)//支付取消
            {
                ToastUtils.show("支付取消");
            }
            finish();
            Log.e("微信回调", "回调值=" + resp.errCode);
        }
    }
}
