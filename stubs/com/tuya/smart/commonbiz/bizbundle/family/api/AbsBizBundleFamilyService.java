/* Stand-in for the smart-home UI bundles' family service type (not served by Maven): the app implements it to tell
   the bundles which home is current. */
package com.tuya.smart.commonbiz.bizbundle.family.api;

public abstract class AbsBizBundleFamilyService extends com.tuya.smart.commonbiz.api.family.AbsFamilyService {

    public abstract long getCurrentHomeId();

    public abstract void shiftCurrentFamily(long familyId, String curName);
}
