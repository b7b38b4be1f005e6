/*
 * Requests one AMap location fix with address lookup and reports it once through a
 * LocationCallback.
 */
package com.elvolio.supermarket.utils;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

/** One AMap location fix with its address. */
public class LocationUtil {

    public static void getLocationInfo(AMapLocationClient client, LocationCallback callback) {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        // The listener destroys the client before reporting, so the client can't be reused after
        // this call. Error code 0 means success, and a null location reports an empty error text.
        client.setLocationListener(location -> {
            client.onDestroy();
            if (location != null && location.getErrorCode() == 0) {
                callback.locationSuccess(location.getLatitude(), location.getLongitude(), location.getAddress());
            } else {
                callback.locationFailure(location == null ? "" : location.getErrorInfo());
            }
        });
        // Starting comes last so the option and listener are in place before the first fix
        // arrives.
        client.startLocation();
    }
}
