/* Stand-in for the smart-home home-page framework's trigger service (not served by Maven), found through
   META-INF/services: hands each bundle's auto-start request to the registered home pages. */
package com.tuya.smart.homepage.trigger.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandInHomepageTriggerService extends AbsHomepageTriggerService {

    private final List<HomepageLifecycleListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void registerLifecycleListener(HomepageLifecycleListener listener) {
        listeners.add(listener);
    }

    @Override
    public void unregisterLifecycleListener(HomepageLifecycleListener listener) {
        listeners.remove(listener);
    }

    public void addAutoStart(String blockName) {
        for (HomepageLifecycleListener l : listeners) {
            l.onAddAutoStart(blockName);
        }
    }

    public void removeAutoStart(String blockName) {
        for (HomepageLifecycleListener l : listeners) {
            l.onRemoveAutoStart(blockName);
        }
    }
}
