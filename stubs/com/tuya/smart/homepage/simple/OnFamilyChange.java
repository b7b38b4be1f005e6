/* Stand-in for the smart-home home-page framework's family id callback (not served by Maven). */
package com.tuya.smart.homepage.simple;

public interface OnFamilyChange {

    void onFamilyIdChange(long familyId);
}
