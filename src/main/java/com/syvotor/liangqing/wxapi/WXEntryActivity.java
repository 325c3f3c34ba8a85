/*
 * The WeChat SDK launches this activity with its results, and handleIntent routes each intent to
 * onReq or onResp. Only an authorisation response does any work. A successful one is exchanged
 * through the app server for a UserInfo, and the outcome is broadcast on RxBus to whichever screen
 * started the login or binding. Each handled reply ends in finish(), after the server answer when
 * there is one.
 */
package com.syvotor.liangqing.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.rxbus.RxBus;
import com.syvotor.liangqing.event.WXLoginEvent;
import com.syvotor.liangqing.model.UserInfo;
import com.syvotor.liangqing.network.HttpCallBack;
import com.syvotor.liangqing.network.OKWrapper;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.utils.AppUtils;
import com.syvotor.liangqing.utils.HttpParamsUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.LinkedHashMap;

/**
 * Receives WeChat's replies. An authorisation code (login, or binding WeChat to the logged-in
 * account) is sent to WxLogin; its answer goes out as a WXLoginEvent: code 200 with the user of a
 * WeChat account already registered, 301 with the openid of a new one. Other replies just close.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent returns false when the intent carries no WeChat message; the activity then
        // closes at once, because no callback would arrive to finish it.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        if (!wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest delivery when the activity is reused
        // instead of recreated.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Replies other than authorisation, such as a share result, carry nothing to act on here.
        if (resp.getType() != ConstantsAPI.COMMAND_SENDAUTH) {
            finish();
            return;
        }
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            AppUtils.showToast(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "授权取消" : "授权失败");
            finish();
            return;
        }
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // The cast holds because only COMMAND_SENDAUTH responses get past the first check; the
        // one-time code goes to the server with the common parameters added.
        params.put("code", ((SendAuth.Resp) resp).code);
        OKWrapper.http(OKWrapper.api().WxLogin(HttpParamsUtils.addCommonParams(params)), new HttpCallBack<UserInfo>() {
            @Override
            public void onError() {
                AppUtils.showToast("网络错误");
                finish();
            }

            @Override
            public void onSuccess(ResponseResult<UserInfo> result) {
                // Only 200 or 301 with data are broadcast; any other answer shows the server's
                // msg, and a null result just closes.
                if (result != null && (result.code == 200 || result.code == 301) && result.data != null) {
                    WXLoginEvent event = new WXLoginEvent();
                    event.code = result.code;
                    event.info = result.data;
                    RxBus.getDefault().post(event);
                } else if (result != null) {
                    AppUtils.showToast(result.msg);
                }
                finish();
            }
        });
    }
}
