/* Stand-in for the smart-home home-page framework's home menu service type (not served by Maven). */
package com.tuya.smart.homepage.menu.api;

import android.content.Context;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwner;

public abstract class AbsHomeMenuService {

    public abstract void inflateMenu(Context context, LifecycleOwner owner, Toolbar toolbar);
}
