/* Stand-in for the smart-home SDK's user plugin: the way to its user core. */
package com.tuya.sdk.user.api;

import com.tuya.sdk.user.model.IUser;

public interface ITuyaUserAggregationPlugin {

    IUser getUserCoreManager();
}
