/* Stand-in for the ESP-Touch Wi-Fi pairing SDK's EsptouchTask (not served by Maven): it sends nothing and finds no device. */
package com.espressif.iot.esptouch;

import android.content.Context;

import java.util.List;

public class EsptouchTask implements IEsptouchTask {

    public EsptouchTask(byte[] apSsid, byte[] apBssid, byte[] apPassword, Object aes, Context context) {
    }

    @Override
    public void interrupt() {
    }

    @Override
    public List<IEsptouchResult> executeForResults(int expectTaskResultCount) {
        return null;
    }
}
