/*
 * Tests the launch screen's branching on first_launch and has_guide in the "user" preferences,
 * plus a stored supermarketToken. With neither flag set, a consent dialog tagged "dialog" appears.
 * Refusing finishes the screen without starting anything, while accepting starts services and
 * shows the guide. Launched before without the guide, it shows a two-page guide whose start button
 * opens sign-in. Launched before with the guide, it goes straight to sign-in, or to home when a
 * token is stored.
 */
package com.elvolio.supermarket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elvolio.supermarket.R;
import com.elvolio.supermarket.fragment.GuidFragment;
import com.elvolio.supermarket.linephone.mylinephone.LinphoneMiniManager;
import com.elvolio.supermarket.login.LoginActivity;
import com.elvolio.supermarket.utils.PreferenceHelper;
import com.elvolio.supermarket.video.service.ConnectionService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private SplashActivity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launch intent must name SplashActivity, so the test starts from the same
        // entry point as the launcher.
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // Idling runs posted work, such as showing the dialog or navigating on.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static View dialogView(SplashActivity activity) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        assertNotNull(dialog);
        assertTrue(dialog.getDialog().isShowing());
        return dialog.getView();
    }

    private void launchedBefore(boolean guideShown) {
        // commit writes synchronously, so the flags are in place before the screen reads them at
        // launch.
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putBoolean("first_launch", true).putBoolean("has_guide", guideShown).commit();
    }

    @Test
    public void firstLaunchAsksConsentAndRefusingClosesTheApp() {
        SplashActivity activity = launch();
        View dialog = dialogView(activity);
        dialog.findViewById(R.id.tv_diss).performClick();
        assertTrue(activity.isFinishing());
        // Refusing starts no other screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // first_launch stays false or unset after a refusal, the same state that made this launch
        // ask, so the next launch asks again.
        assertFalse(app.getSharedPreferences("user", Context.MODE_PRIVATE).getBoolean("first_launch", false));
    }

    @Test
    public void acceptingStartsTheServicesAndShowsTheGuide() {
        SplashActivity activity = launch();
        dialogView(activity).findViewById(R.id.tv_continue).performClick();
        ShadowLooper.idleMainLooper();

        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
        Set<String> services = new HashSet<>();
        // Drains every recorded service start, so the check does not depend on their order.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            services.add(started.getComponent().getClassName());
        }
        assertTrue(services.contains(LinphoneMiniManager.class.getName()));
        assertTrue(services.contains(ConnectionService.class.getName()));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof GuidFragment);
        // Accepting stores first_launch as true.
        assertTrue(app.getSharedPreferences("user", Context.MODE_PRIVATE).getBoolean("first_launch", false));
    }

    @Test
    public void consentDialogKeepsWorkingWhenTheScreenIsRecreated() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // recreate destroys and rebuilds the screen. Exactly one PermissionDialog must exist
        // afterwards, and its continue button must still lead to the guide.
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class, intent).setup().recreate().get();
        ShadowLooper.idleMainLooper();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof PermissionDialog).count());
        dialogView(activity).findViewById(R.id.tv_continue).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof GuidFragment);
    }

    @Test
    public void guideStartButtonOnSecondPageOpensLogin() {
        launchedBefore(false);
        SplashActivity activity = launch();
        Fragment guide = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        View root = guide.getView();
        ViewPager pager = root.findViewById(R.id.vp_container);
        View start = root.findViewById(R.id.btn_start);

        // The guide has two pages; on the first, dot 1 is selected and the start button is hidden.
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(root.findViewById(R.id.splash_dot1).isSelected());
        assertEquals(View.GONE, start.getVisibility());

        // Moving to page 2 moves the selection to dot 2 and shows the start button.
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertTrue(root.findViewById(R.id.splash_dot2).isSelected());
        assertFalse(root.findViewById(R.id.splash_dot1).isSelected());
        assertEquals(View.VISIBLE, start.getVisibility());

        // The start button opens sign-in and finishes the splash screen.
        start.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterLaunchOpensLoginWithoutTokensAndHomeWithOne() {
        launchedBefore(true);
        SplashActivity activity = launch();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // With a token stored, the same later launch opens home instead of sign-in.
        PreferenceHelper.putValue("supermarketToken", "t");
        activity = launch();
        assertEquals(HomePageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
