package com.elvolio.supermarket.manager;

import com.tuya.smart.home.sdk.bean.HomeBean;

/** Posted on EventBus when the current home changes to another one. */
public class EventCurrentHomeChange {

    private final HomeBean homeBean;

    public EventCurrentHomeChange(HomeBean homeBean) {
        this.homeBean = homeBean;
    }

    public HomeBean getHomeBean() {
        return homeBean;
    }
}
