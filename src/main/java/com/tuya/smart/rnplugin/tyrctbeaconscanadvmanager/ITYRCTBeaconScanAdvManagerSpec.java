package com.tuya.smart.rnplugin.tyrctbeaconscanadvmanager;

import com.facebook.react.bridge.Callback;

/**
 * The calls JavaScript makes on the beacon scan module.
 */
public interface ITYRCTBeaconScanAdvManagerSpec {

    void startScanShareBeacon(String devID, Callback success, Callback failure);

    void stopScanShareBeacon(String devID, Callback success, Callback failure);
}
