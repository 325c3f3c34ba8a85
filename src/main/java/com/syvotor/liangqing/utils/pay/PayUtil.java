/*
 * Starts WeChat Pay and Alipay payments and holds the last WeChat Pay outcome in a shared
 * singleton. A WeChat request goes out through the given IWXAPI, and its result is stored later
 * with setWxPaySure and setResultCode. An Alipay payment runs payV2 on a new thread and posts
 * resultStatus to the callback on the main thread; resultStatus is null when no result map
 * returns.
 */
package com.syvotor.liangqing.utils.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Map;

/**
 * 发起微信 / 支付宝支付；保存最近一次微信支付结果（WXPayEntryActivity 写入，充值弹窗恢复时读取）。
 */
public class PayUtil {

    /**
     * 与 RechargeDialog、WXPayEntryActivity 注册的微信 AppID 一致。
     */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    private static final PayUtil instance = new PayUtil();

    /**
     * Both values stay until overwritten, so a reader sees whatever the most recent payment
     * stored.
     */
    private boolean wxPaySure;
    private int resultCode;

    public static PayUtil getInstance() {
        return instance;
    }

    public boolean getPaySure() {
        return wxPaySure;
    }

    public void setWxPaySure(boolean wxPaySure) {
        this.wxPaySure = wxPaySure;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * 调起微信支付，结果由 WXPayEntryActivity 收到。
     */
    public static void onPayWeChat(IWXAPI api, String partnerId, String timestamp, String sign, String nonceStr, String prepayId) {
        PayReq req = new PayReq();
        req.appId = WX_APP_ID;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        // "Sign=WXPay" is the fixed package value for this request; the other fields come from the
        // caller's prepay order data.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = nonceStr;
        req.timeStamp = timestamp;
        req.sign = sign;
        api.sendReq(req);
    }

    /**
     * 支付宝支付：payV2 会阻塞，在子线程调用，resultStatus 回到主线程交给 callback。
     */
    public static void onPayAlipay(final Context context, final String orderInfo, final AplipayCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The cast requires context to be an Activity, and true asks the SDK to show its
                // loading indicator while paying.
                Map<String, String> result = new PayTask((Activity) context).payV2(orderInfo, true);
                final String resultStatus = result == null ? null : result.get("resultStatus");
                // Posting to the main looper lets the callback update UI safely after the blocking
                // call returns.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.payAplipayCode(resultStatus);
                    }
                });
            }
        }).start();
    }

    public interface AplipayCallback {
        void payAplipayCode(String resultStatus);
    }
}
