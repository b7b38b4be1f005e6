/* Stand-in for the smart-home family bundle's HomeInviteListener (not served by Maven): a home-change listener that
   only hears invitations. */
package com.tuya.smart.family.listener;

import com.tuya.smart.home.sdk.api.ITuyaHomeChangeListener;

public abstract class HomeInviteListener implements ITuyaHomeChangeListener {
}
