/* Stand-in for the smart-home home-page framework's menu click type (not served by Maven). */
package com.tuya.smart.homepage.api;

public interface MenuClickProcessor {

    void onMenuClick(String blockName);
}
