/* Stand-in for the smart-home UI framework's LocationBean (not served by Maven): a position in degrees. */
package com.tuyasmart.stencil.bean.location;

public class LocationBean {

    private final double lat;
    private final double lon;

    public LocationBean(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
