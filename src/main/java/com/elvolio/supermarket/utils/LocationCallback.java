package com.elvolio.supermarket.utils;

/** Outcome of a location request; localInfo is the address. */
public interface LocationCallback {

    void locationSuccess(double latitude, double longitude, String localInfo);

    void locationFailure(String errorInfo);
}
