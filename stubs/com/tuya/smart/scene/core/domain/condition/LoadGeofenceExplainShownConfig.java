/* Stand-in for a use case of the smart-scene SDK module (not served by Maven): keeps what the app's Hilt component builds it with. */
package com.tuya.smart.scene.core.domain.condition;

import com.tuya.smart.scene.repository.api.PreferenceStorage;

public class LoadGeofenceExplainShownConfig {
    public final PreferenceStorage preferenceStorage;

    public LoadGeofenceExplainShownConfig(PreferenceStorage preferenceStorage) {
        this.preferenceStorage = preferenceStorage;
    }
}
