/* Stand-in for the smart-home home-page framework's guide mask service type (not served by Maven). */
package com.tuya.smart.homepage.mask.api;

import androidx.fragment.app.Fragment;

public abstract class AbsGuideService {

    public abstract GuideApi obtain(Fragment fragment);
}
