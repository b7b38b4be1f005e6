/*
 * Checks that ScanningActivity is declared so its intent resolves, that it shows its title in
 * tv_title, and that tapping the title bar's back area finishes it.
 */
package com.elvolio.supermarket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.elvolio.supermarket.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScanningActivityTest {

    @Test
    public void showsItsTitleAndGoesBack() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, ScanningActivity.class);
        // resolveActivity returns null when the manifest lacks the activity, so a missing
        // declaration fails here before launch.
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        ScanningActivity activity = Robolectric.buildActivity(ScanningActivity.class, intent).setup().get();
        assertEquals("扫一扫", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        activity.findViewById(R.id.ll_titlebar_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
