// Stand-in for Baidu location's LocationClient: reports the device's location (system property liangqing.device.location = "lat,lng,province,city,district,address", default in Beijing) on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    public static final String PROPERTY = "liangqing.device.location";
    public static final String DEFAULT_LOCATION = "39.908823,116.397470,北京市,北京市,东城区,北京市东城区东长安街";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            // Unlike the Baidu SDK, which finds the device through GPS, Wi-Fi or cell data, this
            // stub builds every fix from the system property (or the Beijing default) and tags it
            // as a network fix.
            BDLocation location = deviceLocation(option.needAddress, option.needLocationDescribe);
            for (BDAbstractLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
            if (option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(report);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public static BDLocation deviceLocation(boolean withAddress, boolean withDescribe) {
        // If the property has fewer than six comma-separated fields, the default is used instead;
        // a non-numeric latitude or longitude makes parseDouble throw.
        String[] p = System.getProperty(PROPERTY, DEFAULT_LOCATION).split(",", 6);
        if (p.length < 6) {
            p = DEFAULT_LOCATION.split(",", 6);
        }
        return new BDLocation(BDLocation.TypeNetWorkLocation, Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim()),
                withAddress ? p[2] : null, withAddress ? p[3] : null, withAddress ? p[4] : null, withAddress ? p[5] : null,
                withDescribe ? "在" + p[5] + "附近" : null);
    }
}
