/* Stand-in for the smart-home home-page framework's energy panel answer (not served by Maven). */
package com.tuya.smart.homepage.energy.management.api.business;

import com.tuya.smart.sdk.bean.ProductBean;

public interface EnergyManagementPanelInfoResultListener {

    void onSuccess(ProductBean bean);

    void onError(String errorCode, String errorMessage);
}
