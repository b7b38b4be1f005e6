package com.elvolio.supermarket.utils;

import com.elvolio.supermarket.bean.DoorDevsBean;

import java.util.List;

/** Callbacks from the tab fragments to their host activity. */
public interface FragmentListener {
    void setDoorDevs(List<DoorDevsBean.ResultDTO> result);

    void setSupermarketId(int storeId);
}
