/* Stand-in for the smart-home home-page framework's trigger service type (not served by Maven). */
package com.tuya.smart.homepage.trigger.api;

public abstract class AbsHomepageTriggerService {

    public abstract void registerLifecycleListener(HomepageLifecycleListener listener);

    public abstract void unregisterLifecycleListener(HomepageLifecycleListener listener);
}
