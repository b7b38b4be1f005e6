/* Stand-in for the smart-home framework's battery event model: the phone's battery level (percent, -1 unknown) and
   whether it is charging. */
package com.tuyasmart.stencil.event.type;

public class BatteryEventModel {

    private int level = -1;
    private boolean charging;

    public BatteryEventModel() {
    }

    public BatteryEventModel(int level, boolean charging) {
        this.level = level;
        this.charging = charging;
    }

    public int getLevel() {
        return level;
    }

    public boolean isCharging() {
        return charging;
    }
}
