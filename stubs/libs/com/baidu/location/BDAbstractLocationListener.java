// Stand-in for Baidu location's BDAbstractLocationListener: receives location fixes from a LocationClient.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
