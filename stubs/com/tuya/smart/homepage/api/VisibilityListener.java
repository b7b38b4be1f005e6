/* Stand-in for the smart-home home-page framework's visibility listener type (not served by Maven). */
package com.tuya.smart.homepage.api;

public interface VisibilityListener {

    void onVisibilityChanged(int visibility);
}
