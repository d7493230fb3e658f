/* Stand-in for AMap location's AMapLocationListener (the served AMap location jars don't fit the code). */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
