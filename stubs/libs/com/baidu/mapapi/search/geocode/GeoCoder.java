// Stand-in for Baidu map search's GeoCoder: reverse geocoding answers, on the main thread, with the device location's address as the one nearby place.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        if (option == null || option.location == null) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(answer(option));
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Unlike real reverse geocoding, the asked point is used only for the distance: the answer
     * always carries the device location's address and at most one place, whatever the page size
     * above zero.
     */
    private static ReverseGeoCodeResult answer(ReverseGeoCodeOption option) {
        BDLocation here = LocationClient.deviceLocation(true, false);
        ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.setAddress(here.getAddrStr());
        List<PoiInfo> pois = new ArrayList<>();
        if (option.pageSize > 0) {
            PoiInfo poi = new PoiInfo();
            poi.setName(here.getAddrStr());
            poi.setAddress(here.getAddrStr());
            poi.setCity(here.getCity());
            poi.setLocation(new LatLng(here.getLatitude(), here.getLongitude()));
            poi.setDistance((int) Math.round(distance(option.location, poi.getLocation())));
            pois.add(poi);
        }
        result.setPoiList(pois);
        return result;
    }

    private static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
