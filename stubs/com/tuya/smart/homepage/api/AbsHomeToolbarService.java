/* Stand-in for the smart-home home-page framework's toolbar service type (not served by Maven). */
package com.tuya.smart.homepage.api;

import android.content.Context;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwner;

import com.tuya.smart.homepage.IToolbarDataSource;

public abstract class AbsHomeToolbarService {

    public abstract void initToolbar(Context context, LifecycleOwner lifecycleOwner, Toolbar toolbar, IToolbarDataSource dataSource);
}
