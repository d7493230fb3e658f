/* Stand-in for AMap location's AMapLocationClientOption (the served AMap location jars don't fit the code):
   the app only sets Battery_Saving, which is what AMapLocationClient does (network fix first, then GPS). */
package com.amap.api.location;

public class AMapLocationClientOption {

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public enum AMapLocationMode {
        Battery_Saving
    }
}
