/* Stand-in for the ESP-Touch Wi-Fi pairing SDK's IEsptouchTask (not served by Maven): the members this app calls. */
package com.espressif.iot.esptouch;

import java.util.List;

public interface IEsptouchTask {

    void interrupt();

    List<IEsptouchResult> executeForResults(int expectTaskResultCount);
}
