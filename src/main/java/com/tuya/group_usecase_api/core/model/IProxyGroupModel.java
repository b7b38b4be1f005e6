package com.tuya.group_usecase_api.core.model;

/** A group model that knows the devices chosen since the last query. */
public interface IProxyGroupModel {

    /** True when the choice is the same as the group's devices. */
    boolean isDataEmpty();
}
