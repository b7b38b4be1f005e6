/* Stand-in for the smart-home intelligence bundle's helper (its mini-programs can't be had): this app has no
   intelligence service, so energy management goes through the device panel. */
package com.tuya.smart.intelligence.api;

import android.app.Activity;

import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;

public class SmartServiceHelper {

    public static boolean isSupportIntelligence() {
        return false;
    }

    public static void startEnergyMiniProgram(Activity activity) {
        UrlRouter.execute(new UrlBuilder(activity, "energy_mini_program"));
    }
}
