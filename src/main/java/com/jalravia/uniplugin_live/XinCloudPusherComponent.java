/*
 * Publishes a camera live stream from a Weex component. On creation it registers the SDK licence
 * from manifest meta-data, builds a TXLivePusher with its config and beauty filter, and starts the
 * camera preview in the component's own view before any stream begins. startPusher, stopPusher,
 * pause and resume then control the stream. setBeautyConfig stores the filter values that
 * getBeautyConfig reads back. onNetStatus caches the latest status text for getNetStatus and, like
 * onPushEvent, broadcasts a global event. destroy stops the stream and the preview.
 */
package com.jalravia.uniplugin_live;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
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
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.Map;

public class XinCloudPusherComponent extends WXComponent<TXCloudVideoView> implements ITXLivePushListener {

    private Context context;
    private TXCloudVideoView mCloudVideoView;
    private TXLivePusher mLivePusher;
    private TXLivePushConfig mLivePushConfig;
    private String licenceURL;
    private String licenceKey;
    /**
     * Filled with the text of the most recent net-status bundle by onNetStatus; until that first
     * fires it keeps this initial value.
     */
    private String mCacheConfig="";
    // 美颜参数：风格、美颜等级、美白等级、红润等级
    private int style=0,beautyLevel=5,whiteningLevel=5,ruddyLevel=5;

    public XinCloudPusherComponent(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    public XinCloudPusherComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }
    @Override
    protected TXCloudVideoView initComponentHostView(@NonNull Context context) {
        // This runs before the pusher is built, so the licence is passed to the SDK before any
        // pusher exists; it uses getContext, since the context field is only set on the next line.
        getIntLicence();
        this.context = context;
        mCloudVideoView = new TXCloudVideoView(context);
        mCloudVideoView.setVisibility(View.VISIBLE);

        mLivePusher = new TXLivePusher(context);
        // The three video values are set on the config before setConfig below, so the pusher
        // starts with them.
        mLivePushConfig = new TXLivePushConfig();
        //关闭触摸对焦
        mLivePushConfig.setTouchFocus(false);
        //分辨率
        mLivePushConfig.setVideoResolution(18);
        //帧率
        mLivePushConfig.setVideoFPS(18);
        //码率
        mLivePushConfig.setVideoBitrate(292);

        // This uses the field values, which are 0, 5, 5, 5 on a fresh component.
        mLivePusher.setBeautyFilter(style, beautyLevel, whiteningLevel, ruddyLevel);

        // Later enableAEC calls change this same config object after it has been attached.
        mLivePusher.setConfig(mLivePushConfig);
        // Routes push events and net status to onPushEvent and onNetStatus below.
        mLivePusher.setPushListener(this);

        //设置为合适的美颜和美白参数
        mLivePusher.setBeautyFilter(0, 5, 5, 5);
        // Preview starts as soon as the host view is made, before any startPusher call, and keeps
        // running until destroy stops it.
        mLivePusher.startCameraPreview(mCloudVideoView);

        return mCloudVideoView;
    }

    /**
     * Runs off the UI thread and applies the four values without any range check.
     */
    @JSMethod(uiThread = false)
    public void setBeautyConfig(int style,int beautyLevel,int whiteningLevel,int ruddyLevel) {
        this.style=style;
        this.beautyLevel=beautyLevel;
        this.whiteningLevel=whiteningLevel;
        this.ruddyLevel=ruddyLevel;
        // This replaces the 0, 5, 5, 5 filter set at creation. Until it runs, getBeautyConfig
        // reports those creation values, 0, 5, 5, 5.
        mLivePusher.setBeautyFilter(this.style, this.beautyLevel, this.whiteningLevel, this.ruddyLevel);
    }
    @JSMethod(uiThread = false)
    public void getBeautyConfig(@Nullable JSCallback jsCallback) {
        // The reply is built from the stored fields, not read from the pusher; with no callback
        // nothing happens.
        if (jsCallback!=null){
            HashMap<String, Object> data = new HashMap<>();
            data.put("style",style);
            data.put("beautyLevel",beautyLevel);
            data.put("whiteningLevel",whiteningLevel);
            data.put("ruddyLevel",ruddyLevel);
            jsCallback.invokeAndKeepAlive(data);
        }
    }

    @JSMethod
    public void enableAEC(boolean enableAEC) {
        mLivePushConfig.enableAEC(enableAEC);
    }

    /**
     * 启动推流
     * @param url     推流地址
     */
    @JSMethod(uiThread = false)
    public void startPusher(String url,@Nullable JSCallback jsCallback) {
        Map<String, Object> data = new HashMap<>();
        // The stream starts even when jsCallback is null; the map is filled only when there is a
        // callback.
        int code = mLivePusher.startPusher(url);
        if (jsCallback == null) {
            return;
        }
        // Code 0 gives the success text and any other code gives the same failure hint, so the raw
        // code is sent as well; for example -1 and -5 both produce that hint with their own code
        // value.
        data.put("msg", code==0?"成功":"-1启动失败 -5 检查licences");
        data.put("code",code);
        jsCallback.invokeAndKeepAlive(data);
    }
    @JSMethod(uiThread = false)
    public void getNetStatus(@Nullable JSCallback jsCallback) {
        // Returns the string cached by onNetStatus rather than querying the pusher, so before the
        // first status event the reply holds the initial value.
        if (jsCallback!=null) {
            Map<String, Object> data = new HashMap<>();
            data.put("msg", mCacheConfig);
            jsCallback.invokeAndKeepAlive(data);
        }
    }


    @JSMethod(uiThread = false)
    public void stopPusher(@Nullable JSCallback jsCallback){
        // The reply is always code 1, whatever stopPusher did.
        mLivePusher.stopPusher();
        if (jsCallback == null) {
            return;
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put("code", 1);
        data.put("msg", "无提示");
        jsCallback.invokeAndKeepAlive(data);
    }
    /**
     * 恢复推流
     */
    @JSMethod(uiThread = true)
    public void resume(@Nullable JSCallback jsCallback){
        // Runs on the UI thread, unlike startPusher and stopPusher, and replies with a fixed code
        // 1.
        mLivePusher.resumePusher();
        if (jsCallback == null) {
            return;
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put("code", 1);
        data.put("msg", "无提示");
        jsCallback.invokeAndKeepAlive(data);
    }
    /**
     * 暂停推流
     */
    @JSMethod(uiThread = true)
    public void pause(@Nullable JSCallback jsCallback){
        // Also on the UI thread; the reply is code 1 no matter what pausePusher returned.
        mLivePusher.pausePusher();
        if (jsCallback == null) {
            return;
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put("code", 1);
        data.put("msg", "无提示");
        jsCallback.invokeAndKeepAlive(data);
    }



    @Override
    public void destroy() {
        // A null callback stops the stream silently. The preview is then stopped and the listener
        // detached before super.destroy, so later SDK callbacks are no longer routed to this
        // component.
        stopPusher(null);
        mLivePusher.stopCameraPreview(true);
        mLivePusher.setPushListener(null);
        super.destroy();
    }


    // 从应用 meta-data 读取 licence 并设置给 SDK
    private void getIntLicence(){
        try {
            // Reads the app's manifest meta-data and passes the two string entries to setLicence;
            // if metaData is null nothing is set, and a missing package only prints the stack
            // trace.
            ApplicationInfo appInfo = getContext().getPackageManager().getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null) {
                if (appInfo.metaData != null) {
                    String licenceKey    = (String)appInfo.metaData.get("tencentrtc:licenceKey");
                    String licenceURL    = (String)appInfo.metaData.get("tencentrtc:licenceURL");

                    TXLiveBase.getInstance().setLicence(getContext(), licenceURL, licenceKey);

                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onPushEvent(int i, Bundle bundle) {
        // The event code and bundle text are joined with two dashes into msg; an event of 7 gives
        // "7--" followed by the bundle text.
        Map<String, Object> data = new HashMap<>();
        data.put("tag", "onNetStatus");
        data.put("msg", i+"--"+bundle.toString());
        getInstance().fireGlobalEventCallback("PusherOnPlayEvent", data);
    }

    @Override
    public void onNetStatus(Bundle bundle) {
        Map<String, Object> data = new HashMap<>();
        data.put("tag", "onNetStatus");
        data.put("msg", bundle.toString());
        // The same text is kept so getNetStatus can return the latest status whenever a script
        // asks for it.
        mCacheConfig=bundle.toString();
        getInstance().fireGlobalEventCallback("PusherOnNetStatus", data);

    }

}
