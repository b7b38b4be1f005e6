/* Stand-in for the smart-home home-page framework's guide mask service (not served by Maven), found through
   META-INF/services: a dimmed layer over the fragment's page that a tap removes, shown the first time only (kept in
   the app's preferences). */
package com.tuya.smart.homepage.mask.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class StandInGuideService extends AbsGuideService {

    static final String PREFS = "home_guide_mask";
    static final String SHOWN = "security_mask_shown";

    @Override
    public GuideApi obtain(Fragment fragment) {
        if (!fragment.isAdded()) {
            return null;
        }
        return () -> {
            SharedPreferences prefs = fragment.requireContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            View page = fragment.getView();
            if (prefs.getBoolean(SHOWN, false) || !(page instanceof ViewGroup)) {
                return;
            }
            prefs.edit().putBoolean(SHOWN, true).apply();
            ViewGroup group = (ViewGroup) page;
            View mask = new View(fragment.requireContext());
            mask.setTag(SHOWN);
            mask.setBackgroundColor(Color.argb(160, 0, 0, 0));
            mask.setOnClickListener(v -> group.removeView(v));
            group.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        };
    }
}
