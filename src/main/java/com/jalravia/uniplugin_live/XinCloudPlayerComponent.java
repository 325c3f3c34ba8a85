/*
 * Exposes a live video player as a Weex component that scripts start, pause, resume, stop and
 * reorient through bridge methods. initComponentHostView creates the view, one TXLivePlayer and
 * one TXLivePlayConfig, attaches the player to the view and makes this component its listener.
 * Every bridge method then uses those shared objects. Player events go out as the global events
 * PlayOnPlayEvent and PlayOnNetStatus, tagged with the callback name. destroy stops playback
 * through stopPlay before clearing the references.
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

public class XinCloudPlayerComponent  extends WXComponent<TXCloudVideoView> implements ITXLivePlayListener {

    /**
     * Built in initComponentHostView and set to null in destroy; every playback method
     * dereferences it, so they work only between those calls.
     */
    TXLivePlayer mTXLivePlayer;
    TXLivePlayConfig tXLivePlayConfig;
    Context context;



    public XinCloudPlayerComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    public XinCloudPlayerComponent(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    @Override
    protected TXCloudVideoView initComponentHostView(@NonNull Context context) {
        TXCloudVideoView cloudVideoView = new TXCloudVideoView(context);
        cloudVideoView.setVisibility(View.VISIBLE);
        this.context=context;
        // The config is filled in completely before setConfig attaches it to the player.
        mTXLivePlayer = new TXLivePlayer(context);
        tXLivePlayConfig = new TXLivePlayConfig();
        tXLivePlayConfig.setAutoAdjustCacheTime(true);
        tXLivePlayConfig.setCacheTime(5);
        tXLivePlayConfig.setVideoBlockThreshold(800);
        tXLivePlayConfig.setConnectRetryCount(3);
        tXLivePlayConfig.setConnectRetryInterval(3);
        tXLivePlayConfig.enableAEC(true);
        mTXLivePlayer.setConfig(tXLivePlayConfig);
        // This makes onPlayEvent and onNetStatus below receive the player's callbacks.
        mTXLivePlayer.setPlayListener(this);
        // Mode 0 and rotation 0 equal what change(true) applies, so the first layout matches that
        // branch.
        mTXLivePlayer.setRenderMode(0);
        mTXLivePlayer.setRenderRotation(0);
        /*
         * RenderView 渲染View
         */
        mTXLivePlayer.setPlayerView(cloudVideoView);
        return cloudVideoView;
    }

    /**
     * startPlay
     */
    @JSMethod(uiThread = true)
    public void startPlay(String url, int type, @Nullable JSCallback jsCallback){
        int code;
        // Type 1 turns the AEC flag on and starts with player type 5; every other value, 0
        // included, turns it off and starts with type 1.
        if (type == 1) {
            tXLivePlayConfig.enableAEC(true);
            code = mTXLivePlayer.startPlay(url, 5);
        } else {
            tXLivePlayConfig.enableAEC(false);
            code = mTXLivePlayer.startPlay(url, 1);
        }

        // Playback has already started by this point; a null callback only skips the reply
        // carrying the start code.
        if (jsCallback == null) {
            return;
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put("code", code);
        data.put("msg", "无提示");
        jsCallback.invokeAndKeepAlive(data);
    }
    /**
     * 恢复播放
     */
    @JSMethod(uiThread = false)
    public void resume(@Nullable JSCallback jsCallback){
        // Declared with uiThread false, unlike startPlay, stopPlay and change; it resumes the
        // shared player and always replies with code 1.
        mTXLivePlayer.resume();
        if (jsCallback == null) {
            return;
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put("code", 1);
        data.put("msg", "无提示");
        jsCallback.invokeAndKeepAlive(data);
    }

    /**
     * 暂停
     */
    @JSMethod(uiThread = false)
    public void pause(@Nullable JSCallback jsCallback){
        // Also runs off the UI thread; the reply is a fixed code 1, whatever the pause call did.
        mTXLivePlayer.pause();
        if (jsCallback == null) {
            return;
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put("code", 1);
        data.put("msg", "无提示");
        jsCallback.invokeAndKeepAlive(data);
    }
    /**
     * 停止 play
     */
    @JSMethod(uiThread = true)
    public void stopPlay(@Nullable JSCallback jsCallback){
        // Called by destroy with a null callback, so it must work without sending any reply.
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
            // True restores creation settings of mode 0 and rotation 0; false uses mode 1 with a
            // 270 degree rotation.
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
     * No uiThread setting here; it changes only the shared config's flag and returns nothing to
     * the script.
     */
    @JSMethod
    public void enableAEC(boolean enableAEC) {
        tXLivePlayConfig.enableAEC(enableAEC);
    }


    @Override
    public void destroy() {
        // stopPlay dereferences mTXLivePlayer, so it has to run before the field is cleared;
        // passing null stops playback without a reply.
        stopPlay(null);
        mTXLivePlayer = null;
        tXLivePlayConfig = null;
        super.destroy();
    }

    @Override
    public void onPlayEvent(int i, Bundle bundle) {
        // Keys are tag and info, while LivePlayerComponent uses code and info under the same event
        // name PlayOnPlayEvent, so listeners of that name can receive either shape.
        Map<String, Object> data = new HashMap<>();
        data.put("tag", "onPlayEvent");
        data.put("info", i);
        getInstance().fireGlobalEventCallback("PlayOnPlayEvent", data);
    }

    @Override
    public void onNetStatus(Bundle bundle) {
        // The bundle is sent as its toString text under info; the event name differs from
        // LivePlayerComponent's LivePlayerOnNetStatus.
        Map<String, Object> data = new HashMap<>();
        data.put("tag", "onNetStatus");
        data.put("info", bundle.toString());
        getInstance().fireGlobalEventCallback("PlayOnNetStatus", data);

    }

}
