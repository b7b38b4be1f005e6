/* Stand-in for the smart-home UI bundles' family shift callback (not served by Maven). */
package com.tuya.smart.commonbiz.api.family;

public interface OnFamilyChangeObserver {

    void onFamilyShift(long familyId, String familyName);
}
