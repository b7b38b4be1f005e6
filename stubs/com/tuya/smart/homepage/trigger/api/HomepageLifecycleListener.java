/* Stand-in for the smart-home home-page framework's trigger listener type (not served by Maven): other bundles
   add or drop blocks that the home page runs on each start. */
package com.tuya.smart.homepage.trigger.api;

public interface HomepageLifecycleListener {

    void onAddAutoStart(String blockName);

    void onRemoveAutoStart(String blockName);
}
