/* Stand-in for the smart-home home-page framework's home menu service (its menu bundles, security, camera preview
   and gateway election, can't be had), found through META-INF/services: the toolbar gets an "add device" item
   that opens device pairing, and a visibility check keeps the names of the menus last asked for. */
package com.tuya.smart.homepage.menu.api;

import android.content.Context;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwner;

import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class StandInHomeMenuService extends AbsHomeMenuService implements IMenuApi {

    private final Set<String> checked = new LinkedHashSet<>();

    @Override
    public void inflateMenu(Context context, LifecycleOwner owner, Toolbar toolbar) {
        MenuItem add = toolbar.getMenu().add("+");
        add.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        add.setOnMenuItemClickListener(item -> {
            UrlRouter.execute(new UrlBuilder(context, "config_device"));
            return true;
        });
    }

    @Override
    public void checkMenuVisibility(String[] menuNames) {
        checked.addAll(Arrays.asList(menuNames));
    }

    public Set<String> getCheckedMenus() {
        return checked;
    }
}
