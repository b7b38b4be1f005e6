/* Stand-in for the smart-home panel bundle's service type (not served by Maven): opens a device's control panel. */
package com.tuya.smart.panelcaller.api;

import android.app.Activity;

public abstract class AbsPanelCallerService {

    public abstract void goPanelWithCheckAndTip(Activity activity, String devId);

    /** Opens a group's panel (isGroup true) by its id. */
    public abstract void goPanelWithCheckAndTip(Activity activity, long groupId, boolean isGroup);

    /** Opens a product's universal panel (energy management) described by uiInfo. */
    public abstract void goUniversalPanel(Activity activity, com.tuya.smart.sdk.bean.ProductBean.UiInfo uiInfo, String productId,
                                          long i18nTime, String devId, android.os.Bundle extras);
}
