/* Stand-in for AMap location's AMapLocationClient (the served AMap location jars don't fit the code: one
   version's constructor throws a checked exception, the other lacks the privacy calls). startLocation hands
   the listener, on the main thread, the last fix android.location.LocationManager knows (network, then GPS,
   then passive), with its address from Geocoder when one is found, or an error code when there is none. */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class AMapLocationClient {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The privacy consent the SDK asks for; the stand-in sends nothing anywhere, so there is nothing to gate. */
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** The option holds only the Battery_Saving mode this client always uses. */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Each call gives the listener at most one result. The AMap SDK's default option instead keeps
     * reporting fixes at an interval until stopLocation.
     */
    public void startLocation() {
        started = true;
        new Thread(() -> {
            AMapLocation result = locate();
            main.post(() -> {
                // one fix a start: a later startLocation asks again
                if (started && listener != null) {
                    started = false;
                    listener.onLocationChanged(result);
                }
            });
        }, "amap-location").start();
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        try {
            for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
                location = manager.getLastKnownLocation(provider);
                if (location != null) break;
            }
        } catch (SecurityException e) {
            return new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "no location permission");
        }
        if (location == null) {
            return new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "no location known");
        }
        Address address = null;
        try {
            List<Address> list = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (list != null && !list.isEmpty()) address = list.get(0);
        } catch (Exception ignored) {
            // no address: the fix is still given
        }
        return new AMapLocation(location, address);
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }
}
