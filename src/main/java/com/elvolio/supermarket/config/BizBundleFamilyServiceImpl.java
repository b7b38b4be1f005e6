/*
 * Keeps the current home id for the Tuya business-bundle family service. shiftCurrentFamily stores
 * the id and getCurrentHomeId returns it.
 */
package com.elvolio.supermarket.config;

import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;

public class BizBundleFamilyServiceImpl extends AbsBizBundleFamilyService {
    private long mHomeId;

    public BizBundleFamilyServiceImpl() {
    }

    /**
     * Reports the home last shifted to; 0 until then.
     */
    @Override
    public long getCurrentHomeId() {
        return this.mHomeId;
    }

    @Override
    public void shiftCurrentFamily(long familyId, String curName) {
        // curName is not stored; only the id is kept.
        this.mHomeId = familyId;
    }
}
