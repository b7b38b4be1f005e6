/*
 * Drives the smart-life tab of a signed-in HomePageActivity by clicking its entries and reading
 * the intent each click starts. Each test opens the home page for its own phone number through
 * HomePageFragmentTest and clears the activities started so far before clicking. The expected URLs
 * are built from that phone number, or from the token stored under zdj_token.
 */
package com.elvolio.supermarket.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elvolio.supermarket.Backend;
import com.elvolio.supermarket.MainActivity;
import com.elvolio.supermarket.R;
import com.elvolio.supermarket.activity.HomeActivity;
import com.elvolio.supermarket.activity.HomePageActivity;
import com.elvolio.supermarket.activity.SmartCustomerActivity;
import com.elvolio.supermarket.activity.TwoTwoDucaoActivity;
import com.elvolio.supermarket.common.Constants;
import com.elvolio.supermarket.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The "smart life" tab (MyFailyFragment) of the signed-in app. */
@RunWith(RobolectricTestRunner.class)
public class MyFailyFragmentTest {

    @Test
    public void singleProductsSecurityAndHealthOpenTheirPages() throws Exception {
        HomePageActivity home = HomePageFragmentTest.open("15200000201");
        // Called before any click, so the intents read below are meant to be the ones the clicks
        // start and not those queued while the page opened.
        HomePageFragmentTest.forgetStarted(home);

        home.findViewById(R.id.my_faily_danpin).performClick();
        Intent single = shadowOf(home).getNextStartedActivity();
        assertEquals(SmartCustomerActivity.class.getName(), single.getComponent().getClassName());
        // The phone number goes into the query string, so for 15200000201 the extra is BASE_URL
        // followed by zhLogin.html?phone=15200000201. This entry carries it under the key clientId
        // rather than url.
        assertEquals(Constants.BASE_URL + "zhLogin.html?phone=15200000201", single.getStringExtra("clientId"));

        home.findViewById(R.id.my_faily_anfang).performClick();
        Intent security = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), security.getComponent().getClassName());
        // This entry uses the token stored under zdj_token instead of the phone number.
        assertEquals(Constants.ZDY_ANFANGDEV + "?token=" + PreferenceHelper.getValue("zdj_token"), security.getStringExtra("url"));

        home.findViewById(R.id.my_faily_health).performClick();
        Intent health = shadowOf(home).getNextStartedActivity();
        assertEquals(TwoTwoDucaoActivity.class.getName(), health.getComponent().getClassName());
        assertEquals(Constants.BASE_URL + "test/h5/index.html?phone=15200000201", health.getStringExtra("url"));
    }

    @Test
    public void smartHomeSignsInAndOpensHomeActivity() throws Exception {
        HomePageActivity home = HomePageFragmentTest.open("15200000202");
        HomePageFragmentTest.forgetStarted(home);
        home.findViewById(R.id.my_faily_home).performClick();
        Intent[] next = new Intent[1];
        // The smart-home entry starts HomeActivity only after an asynchronous step, so the test
        // polls until an intent appears. The one-slot array lets the lambda keep the intent it
        // read.
        Backend.await(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
