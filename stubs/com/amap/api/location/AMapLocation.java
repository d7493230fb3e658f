/* Stand-in for AMap location's AMapLocation (the served AMap location jars don't fit the code): a fix from
   android.location with its address, or an error code (0 means a fix). */
package com.amap.api.location;

import android.location.Address;
import android.location.Location;

public class AMapLocation extends Location {
    private static final int LOCATION_SUCCESS = 0;
    /** No fix is known to the system. */
    static final int ERROR_CODE_FAILURE_LOCATION = 1;
    /** The app may not read the location. */
    static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 2;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private String province = "";
    private String city = "";
    private String district = "";
    private String street = "";

    AMapLocation(Location location, Address address) {
        super(location);
        if (address != null) {
            province = nonNull(address.getAdminArea());
            city = nonNull(address.getLocality());
            district = nonNull(address.getSubLocality());
            street = nonNull(address.getThoroughfare());
        }
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("amap");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String toStr() {
        return "latitude=" + getLatitude() + "#longitude=" + getLongitude() + "#province=" + province + "#city=" + city
                + "#district=" + district + "#street=" + street + "#errorCode=" + errorCode + "#errorInfo=" + errorInfo;
    }
}
