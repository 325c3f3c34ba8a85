/*
 * Starts WeChat and Alipay payments and reads Alipay results. wxPay hands a filled PayReq to the
 * app's WeChat API and returns at once. aliPay runs the blocking Alipay call on a new thread, then
 * posts the raw result map as a PayEvent on the UI thread. A subscriber can pass that map to
 * AliPayResult, which parses it, shows a toast and calls the listener.
 */
package com.syvotor.liangqing.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.blankj.rxbus.RxBus;
import com.syvotor.liangqing.App;
import com.syvotor.liangqing.event.PayEvent;
import com.syvotor.liangqing.utils.AppUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Map;

import org.json.JSONObject;

public class PayManager {

    /**
     * Alipay response code that counts as success; any other code is treated as failure.
     */
    private static final String ALIPAY_SUCCESS = "10000";

    public interface PaySuccessListener {
        void paySuccess();
    }

    public interface PaySucAndFailListener {
        void paySuccess();

        void payFail();
    }

    public interface PayFailListener {
        void payFail();
    }

    public static void wxPay(String appid, String partnerId, String prepayId, String pkg, String noncestr, String timestamp, String sign) {
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = pkg;
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.sign = sign;
        App.getApp().wxApi.sendReq(req);
    }

    public static void aliPay(String payInfo, final Activity activity) {

        // PayTask is built before the null check, so an empty payInfo ends the thread without
        // posting any event.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(activity);
            if (AppUtils.isNull(payInfo)) {
                return;
            }
            // 支付宝的返回数据
            Map<String, String> result = alipay.payV2(payInfo, true);
            // The event is posted from the UI thread rather than from the payment thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PayEvent event = new PayEvent();
                    event.result = result;
                    event.payType = 2;
                    RxBus.getDefault().post(event);
                }
            });

        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * 支付宝结果分析
     */
    private static void AliPayResultAll(Map<String, String> result, PaySucAndFailListener paySucAndFailListener, PaySuccessListener paySuccessListener, PayFailListener payFailListener) {
        try {
            String resultInfo = result.get("result");
            // A missing or empty "result" entry returns silently, with no toast and no listener
            // call.
            if (resultInfo == null || resultInfo.length() == 0) {
                return;
            }
            JSONObject jsonObject = new JSONObject(resultInfo);
            // Missing keys or invalid JSON throw and land in the catch, which shows the failure
            // toast without calling any listener; a null map takes the same path.
            JSONObject payResultInfo = jsonObject.getJSONObject("alipay_trade_app_pay_response");
            String code = payResultInfo.getString("code");
            if (TextUtils.equals(code, ALIPAY_SUCCESS)) {
                AppUtils.showToast("支付成功");
                if (paySucAndFailListener != null) {
                    paySucAndFailListener.paySuccess();
                }
                if (paySuccessListener != null) {
                    paySuccessListener.paySuccess();
                }
            } else {
                AppUtils.showToast("支付失败");
                if (paySucAndFailListener != null) {
                    paySucAndFailListener.payFail();
                }
                if (payFailListener != null) {
                    payFailListener.payFail();
                }
            }
        } catch (Exception e) {
            AppUtils.showToast("支付失败");
        }
    }

    /**
     * 支付宝支付成功发起更新
     */
    public static void AliPayResult(Map<String, String> result, PaySuccessListener paySuccessListener) {
        // Only the success listener is passed, so a failure just shows the toast.
        AliPayResultAll(result, null, paySuccessListener, null);
    }
}
