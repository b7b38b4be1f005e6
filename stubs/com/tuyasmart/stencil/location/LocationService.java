/* Stand-in for the smart-home UI framework's location service (not served by Maven): the phone's own
   LocationManager, last known position or the next fix. */
package com.tuyasmart.stencil.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.tuya.smart.api.MicroContext;
import com.tuyasmart.stencil.bean.location.LocationBean;

@SuppressLint("MissingPermission")
public class LocationService {

    public interface LocationCallback {
        void onLocation(double lon, double lat);
    }

    private static LocationManager manager() {
        return (LocationManager) MicroContext.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The last known position, or null. */
    public LocationBean getLocation() {
        for (String provider : manager().getProviders(true)) {
            Location last = manager().getLastKnownLocation(provider);
            if (last != null) {
                return new LocationBean(last.getLatitude(), last.getLongitude());
            }
        }
        return null;
    }

    /** Asks the network provider for one fix and hands it on once. */
    public void getLocationImmediate(LocationCallback callback) {
        LocationManager manager = manager();
        manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                manager.removeUpdates(this);
                callback.onLocation(location.getLongitude(), location.getLatitude());
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        }, Looper.getMainLooper());
    }
}
