/*
 * Asks the Baidu location client for a fix with address and location description enabled, and
 * stops the client in the listener on the first result. The result goes to the callback as address
 * text, description, coordinates, the raw location and a province/city/district bean. The callback
 * is read only when the fix arrives. A null location or a missing callback drops the fix silently.
 */
package com.syvotor.liangqing.utils;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.syvotor.liangqing.model.LocationBean;

/**
 * 百度定位：取一次位置（含地址与位置描述），回调后停止定位。
 */
public class LocationUtil {

    private ILocationCallBack callBack;
    private LocationClient client;

    public void setLocationCallBack(ILocationCallBack callBack) {
        this.callBack = callBack;
    }

    public void startLocate(Context context) {
        // Each call makes a new client and overwrites the client field; the listener stops the
        // client captured here, not whatever the field later holds.
        final LocationClient locationClient = new LocationClient(context);
        client = locationClient;
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        client.setLocOption(option);
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                locationClient.stop();
                if (location == null || callBack == null) {
                    return;
                }
                callBack.callBack(location.getAddrStr(), location.getLocationDescribe(),
                        location.getLatitude(), location.getLongitude(), location,
                        new LocationBean(location.getProvince(), location.getCity(), location.getDistrict()));
            }
        });
        client.start();
    }

    public interface ILocationCallBack {
        void callBack(String address, String locationDescribe, double latitude, double longitude,
                      BDLocation location, LocationBean bean);
    }
}
