/*
 * Wraps a live video player as a Weex component that scripts drive through bridge methods.
 * initComponentHostView builds the video view along with one TXLivePlayer and one
 * TXLivePlayConfig, binds the player to that view and registers this component as the play
 * listener. startPlay, stopPlay, change and enableAEC then act on those same two objects, so the
 * host view must exist before any of them runs. Player callbacks become maps broadcast as the
 * global events PlayOnPlayEvent and LivePlayerOnNetStatus. destroy stops playback and drops both
 * objects.
 */
package com.jalravia.uniplugin_live;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.Map;

public class LivePlayerComponent  extends WXComponent<TXCloudVideoView> implements ITXLivePlayListener {

    /**
     * Created in initComponentHostView and set to null in destroy; startPlay, stopPlay and change
     * dereference it, so they are valid only between those two calls.
     */
    TXLivePlayer mTXLivePlayer;
    /**
     * The same config object is handed to the player at creation, and later startPlay and
     * enableAEC toggle its AEC flag.
     */
    TXLivePlayConfig tXLivePlayConfig;
    Context context;



    public LivePlayerComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    public LivePlayerComponent(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    @Override
    protected TXCloudVideoView initComponentHostView(@NonNull Context context) {
        TXCloudVideoView cloudVideoView = new TXCloudVideoView(context);
        this.context = context;
        cloudVideoView.setVisibility(View.VISIBLE);
        // Every config value is set before setConfig, so the player starts with these settings.
        mTXLivePlayer = new TXLivePlayer(context);
        tXLivePlayConfig = new TXLivePlayConfig();
        tXLivePlayConfig.setAutoAdjustCacheTime(true);
        tXLivePlayConfig.setCacheTime(5);
        tXLivePlayConfig.setVideoBlockThreshold(800);
        tXLivePlayConfig.setConnectRetryCount(3);
        tXLivePlayConfig.setConnectRetryInterval(3);
        tXLivePlayConfig.enableAEC(true);
        mTXLivePlayer.setConfig(tXLivePlayConfig);
        // Registering this component routes the player's callbacks to onPlayEvent and onNetStatus
        // below.
        mTXLivePlayer.setPlayListener(this);
        // Mode 0 and rotation 0 are the values change(true) sets, so the first layout matches the
        // true branch of change.
        mTXLivePlayer.setRenderMode(0);
        mTXLivePlayer.setRenderRotation(0);
        /*
         * RenderView 渲染View
         */
        mTXLivePlayer.setPlayerView(cloudVideoView);
        return cloudVideoView;
    }


    @JSMethod(uiThread = true)
    public void startPlay(String url, int type, @Nullable JSCallback jsCallback){
        int code;
        // Type 1 turns the AEC flag on and starts with player type 5; any other value, for example
        // 0 or 2, turns it off and starts with type 1.
        if (type == 1) {
            tXLivePlayConfig.enableAEC(true);
            code = mTXLivePlayer.startPlay(url, 5);
        } else {
            tXLivePlayConfig.enableAEC(false);
            code = mTXLivePlayer.startPlay(url, 1);
        }

        // The start code is already computed here, so playback starts even with no callback; the
        // callback only reports that code.
        if (jsCallback == null) {
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("code", code);
        data.put("msg", "无提示");
        jsCallback.invokeAndKeepAlive(data);
    }
    /**
     * 停止 play
     */
    @JSMethod(uiThread = true)
    public void stopPlay(@Nullable JSCallback jsCallback){
        // The stop call is made without checking whether anything is playing, and the reply is a
        // fixed code 1, not a player result.
        mTXLivePlayer.stopPlay(true);
        if (jsCallback == null) {
            return;
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put("code", 1);
        data.put("msg", "无提示");
        jsCallback.invokeAndKeepAlive(data);
    }

    @JSMethod(uiThread = true)
    public void change(boolean xuanzhuan, @Nullable JSCallback jsCallback){
        // xuanzhuan true 竖屏铺满 false 旋转270度
        if (xuanzhuan) {
            // True restores the creation settings of mode 0 and rotation 0; false switches to mode
            // 1 and turns the picture 270 degrees.
            mTXLivePlayer.setRenderMode(0);
            mTXLivePlayer.setRenderRotation(0);
        }else {
            mTXLivePlayer.setRenderMode(1);
            mTXLivePlayer.setRenderRotation(270);
        }
        if (jsCallback == null) {
            return;
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put("code", 1);
        data.put("msg", "无提示");
        jsCallback.invokeAndKeepAlive(data);
    }

    /**
     * Unlike the methods above, this one has no uiThread setting; it only flips the flag on the
     * shared config and sends nothing back.
     */
    @JSMethod
    public void enableAEC(boolean enableAEC) {
        tXLivePlayConfig.enableAEC(enableAEC);
    }


    @Override
    public void destroy() {
        // Playback stops before the references are cleared, and super.destroy runs last.
        mTXLivePlayer.stopPlay(true);
        mTXLivePlayer = null;
        tXLivePlayConfig = null;
        super.destroy();
    }

    @Override
    public void onPlayEvent(int i, Bundle bundle) {
        Map<String, Object> data = new HashMap<>();
        data.put("code", i);
        data.put("info", "onPlayEvent");
        getInstance().fireGlobalEventCallback("PlayOnPlayEvent", data);
    }

    @Override
    public void onNetStatus(Bundle bundle) {
        Map<String, Object> data = new HashMap<>();
        // The whole bundle is flattened with toString into the code entry, so listeners get one
        // text value rather than separate fields.
        data.put("code", bundle.toString());
        data.put("info", "onNetStatus");
        getInstance().fireGlobalEventCallback("LivePlayerOnNetStatus", data);

    }

}
