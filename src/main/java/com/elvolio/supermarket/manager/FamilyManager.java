/*
 * Holds the app's single current home and posts EventCurrentHomeChange on EventBus when it moves
 * to a different home id.
 */
package com.elvolio.supermarket.manager;

import com.tuya.smart.home.sdk.bean.HomeBean;

import org.greenrobot.eventbus.EventBus;

/** Keeps the current home; a change to another home is posted as EventCurrentHomeChange. */
public class FamilyManager {

    private static final FamilyManager INSTANCE = new FamilyManager();

    private HomeBean currentHome;

    public static FamilyManager getInstance() {
        return INSTANCE;
    }

    public HomeBean getCurrentHome() {
        return currentHome;
    }

    public void setCurrentHome(HomeBean homeBean) {
        // It is a change when either side is null or the ids differ. Setting id 5 over id 5 stores
        // the new bean without posting, while null over null still posts.
        boolean changed = currentHome == null || homeBean == null || currentHome.getHomeId() != homeBean.getHomeId();
        currentHome = homeBean;
        if (changed) {
            EventBus.getDefault().post(new EventCurrentHomeChange(homeBean));
        }
    }
}
