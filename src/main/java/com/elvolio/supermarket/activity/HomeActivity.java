/*
 * Hosts three tab pages in a NoSwipeViewPager and switches between them through three text tabs.
 * onCreate fills the fragment list and the tab list in the same order, so index i in one matches
 * index i in the other. select moves the pager to a page and marks only the matching tab as
 * selected. Calling select(0) at the end shows the first page with its tab highlighted.
 */
package com.elvolio.supermarket.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elvolio.supermarket.R;
import com.elvolio.supermarket.adapter.FragmentPageAdapter;
import com.elvolio.supermarket.base.BaseActivity;
import com.elvolio.supermarket.fragment.DeviceListFragment;
import com.elvolio.supermarket.fragment.MainFragement;
import com.elvolio.supermarket.fragment.PersonalCenterFragment;
import com.elvolio.supermarket.utils.NoSwipeViewPager;

import java.util.ArrayList;
import java.util.List;

/** The smart-home screen, opened after the smart-home sign-in; it takes no extras. Its tabs switch between the home page, the device list and the personal centre. */
public class HomeActivity extends BaseActivity {

    private NoSwipeViewPager pager;
    private final List<TextView> tabs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(MainFragement.newInstance());
        fragments.add(DeviceListFragment.newInstance());
        fragments.add(PersonalCenterFragment.newInstance());
        pager = findViewById(R.id.home_vp);
        // With the limit equal to the page count, all three pages stay alive off screen, so
        // switching tabs does not destroy and rebuild the other fragments' views.
        pager.setOffscreenPageLimit(fragments.size());
        pager.setAdapter(new FragmentPageAdapter(getSupportFragmentManager(), fragments));
        tabs.add(findViewById(R.id.home_tab_main));
        tabs.add(findViewById(R.id.home_tab_devices));
        tabs.add(findViewById(R.id.home_tab_personal));
        for (int i = 0; i < tabs.size(); i++) {
            // A lambda can only capture an effectively final variable, so the loop index is copied
            // into a local first.
            int page = i;
            tabs.get(i).setOnClickListener(v -> select(page));
        }
        select(0);
    }

    private void select(int page) {
        // Passing false jumps to the page without the sliding animation.
        pager.setCurrentItem(page, false);
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == page);
        }
    }
}
