/* Stand-in for the smart-home SDK's ITuyaHomeChangeListener (not served by Maven): home-level news for the user. */
package com.tuya.smart.home.sdk.api;

public interface ITuyaHomeChangeListener {

    /** The user was invited to join homeId. */
    void onHomeInvite(long homeId, String homeName);
}
