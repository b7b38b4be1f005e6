/* Stand-in for the smart-home home-page framework's custom toolbar service type (not served by Maven): what an app
   puts on the home toolbar besides the family name. */
package com.tuya.smart.homepage.api;

import android.view.MenuItem;

public abstract class AbsHomeCustomToolbarService {

    private MenuClickProcessor menuProcessor;

    public MenuClickProcessor getMenuProcessor() {
        return menuProcessor;
    }

    public void setMenuProcessor(MenuClickProcessor menuProcessor) {
        this.menuProcessor = menuProcessor;
    }

    public abstract boolean hasCustomMenu();

    public abstract int getCustomMenu();

    public abstract void onMenuClick(MenuItem item);

    public abstract boolean isShowFamilyOnly();
}
