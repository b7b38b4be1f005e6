/* Stand-in for the smart-home OTA module's firmware upgrade of one device. */
package com.tuya.smart.panel.ota.api;

public interface IFirmwareUpgrade {

    void autoCheck();

    void onDestroy();
}
