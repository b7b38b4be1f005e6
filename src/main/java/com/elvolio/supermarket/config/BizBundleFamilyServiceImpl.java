package com.elvolio.supermarket.config;

import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;

public class BizBundleFamilyServiceImpl extends AbsBizBundleFamilyService {
    private long mHomeId;

    public BizBundleFamilyServiceImpl() {
    }

    /**
     * Reports whatever mHomeId holds; as a long field it is 0 until assigned.
     */
    @Override
    public long getCurrentHomeId() {
        return this.mHomeId;
    }
}
