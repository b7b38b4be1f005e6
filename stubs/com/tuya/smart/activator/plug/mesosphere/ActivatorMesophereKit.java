/* Stand-in for the smart-home activator bundle's entrance (its pairing screens are the SDK's and can't be had): the
   pairing home is the activator stand-in's dialog (TuyaDeviceActivatorManager). */
package com.tuya.smart.activator.plug.mesosphere;

import android.app.Activity;
import android.content.Context;

import com.tuya.smart.activator.home.entrance.plug.api.bean.ActivatorHomeEntranceBean;

public final class ActivatorMesophereKit {

    public static final ActivatorMesophereKit INSTANCE = new ActivatorMesophereKit();

    private ActivatorMesophereKit() {
    }

    public void launch(Context context, ActivatorHomeEntranceBean bean) {
        TuyaDeviceActivatorManager.INSTANCE.startDeviceActiveAction((Activity) context);
    }
}
