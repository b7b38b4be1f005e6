/* Stand-in for the smart-home framework's battery event: subscribers of the SDK event bus's battery changes. */
package com.tuyasmart.stencil.event;

import com.tuyasmart.stencil.event.type.BatteryEventModel;

public interface BatteryChangedEvent {

    void onEvent(BatteryEventModel batteryEventModel);
}
