/* Stand-in for the smart-home home-page framework's visible container type (not served by Maven): whether the
   home page is in front of the user. */
package com.tuya.smart.homepage.api;

public interface VisibleContainer {

    boolean isVisibleToUser();
}
