/* Stand-in for the smart-home home-page framework's menu logic type (not served by Maven): the home menu service
   calls it from the home fragment's lifecycle and tab changes. */
package com.tuya.smart.homepage.menu.api;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public abstract class AbsHomeMenuLogic {

    public abstract void onFragmentOnCreate(Activity activity, Fragment fragment);

    public abstract void onFragmentOnResume(Activity activity, Fragment fragment);

    public abstract void onTabEnter(Activity activity);

    public abstract void onTabLeave(Activity activity);
}
