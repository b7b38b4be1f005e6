/*
 * Robolectric tests that drive the smart-home home page logic through the services found via
 * MicroContext and check what they post, show or route. Each test first calls signIn with its own
 * uid, so every test has its own home holding one room and one lamp. It then opens a page with
 * page(), which builds the logic container before the activity is set up and adds a PageFragment.
 * Test steps post data or run blocks by string key and advance the main looper by set times to
 * reach delayed work. close() tears down every opened activity and resets the energy flag, so no
 * test inherits lifecycle or config state.
 */
package com.elvolio.supermarket.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elvolio.supermarket.R;
import com.elvolio.supermarket.base.MyApplication;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.android.base.event.NetWorkStatusEventModel;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.tuya.smart.home.sdk.StandInCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService;
import com.tuya.smart.homepage.api.AbsHomeToolbarService;
import com.tuya.smart.homepage.common.HomeCommonLogicContainer;
import com.tuya.smart.homepage.device.list.client.api.TuyaDeviceListBizClient;
import com.tuya.smart.homepage.energy.management.api.AbsEnergyManagementService;
import com.tuya.smart.homepage.energy.management.api.EnergyManagementApi;
import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementResultListener;
import com.tuya.smart.homepage.menu.api.HomePageMenuContract;
import com.tuya.smart.homepage.presenter.HomeDataStatus;
import com.tuya.smart.homepage.presenter.HomeViewModel;
import com.tuya.smart.homepage.security.HomeMenuLogic;
import com.tuya.smart.homepage.security.ViewDecorator;
import com.tuya.smart.homepage.security.api.SecurityContract;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyapackconfig.PackConfig;
import com.tuya.smart.uibizcomponents.home.nav.TYHomeNav;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The smart-home home page logic, on the framework and SDK stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class HomeLogicTest {

    /**
     * Schema for the Meter device in the energy test: one data point with code cur_power, which is
     * what makes the home count as having a meter.
     */
    static final String METER_SCHEMA = "[{\"id\":1,\"code\":\"cur_power\",\"type\":\"value\"}]";
    /**
     * Every controller a test opens, kept so close() can tear each one down even when an assertion
     * fails partway.
     */
    private final List<ActivityController<FragmentActivity>> opened = new ArrayList<>();

    /** The page a home fragment would be: a view to cover, and the security view it implements. */
    public static class PageFragment extends Fragment implements SecurityContract.View<SecurityContract.Presenter> {
        /**
         * Returned by doesHomeTabSelected; true so the logic under test treats the home tab as the
         * visible one.
         */
        boolean tabSelected = true;
        /**
         * Net count of show minus hide calls on the security entrance, so a show followed by a
         * hide reads 0.
         */
        int shown;

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle state) {
            // A plain FrameLayout root, so the only child it ever gains is whatever the decorator
            // adds over it.
            return new FrameLayout(inflater.getContext());
        }

        public boolean doesHomeTabSelected() { return tabSelected; }
        public android.app.Activity activity() { return getActivity(); }
        public Fragment fragment() { return this; }
        public android.content.Context context() { return getContext(); }
        public void showSecurityEntrance() { shown++; }
        public void hideSecurityEntrance() { shown--; }
        public void setPresenter(SecurityContract.Presenter presenter) { }
    }

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    public void close() {
        for (ActivityController<FragmentActivity> c : opened) {
            // Walks each controller back down in lifecycle order; every test leaves its activities
            // resumed, so pause is valid first.
            c.pause().stop().destroy();
        }
        // Clears the energy flag that energyEntranceFollowsTheHomesMeterAndOpensItsPanel sets, so
        // later tests get the default.
        PackConfig.setBoolean("is_energy_support", null);
        // Runs work posted during teardown now rather than in the next test.
        ShadowLooper.idleMainLooper();
    }

    /** uid signed in to the SDK, with one home (a room, a lamp) made current. */
    private static HomeBean signIn(String uid) {
        MyApplication.init((MyApplication) RuntimeEnvironment.getApplication());
        // The callback ignores the result; the idle below lets the login finish before the home is
        // added under this uid.
        TuyaHomeSdk.getUserInstance().loginOrRegisterWithUid("86", uid, "123456", new com.tuya.smart.android.user.api.ILoginCallback() {
            public void onSuccess(com.tuya.smart.android.user.bean.User user) { }
            public void onError(String code, String error) { }
        });
        ShadowLooper.idleMainLooper();
        HomeBean home = StandInCloud.addHome(uid, "Home " + uid, "Living");
        // The lamp is the home's first device, which tests read back as getDeviceList().get(0).
        StandInCloud.addDevice(home, null, "Lamp", HomePageTest.SWITCH_SCHEMA, HomePageTest.dps(true));
        // Makes this home current, so services that read the current family act on it.
        family().shiftCurrentFamily(home.getHomeId(), home.getName());
        return home;
    }

    private static AbsBizBundleFamilyService family() {
        return MicroContext.findServiceByInterface(AbsBizBundleFamilyService.class.getName());
    }

    private static AbsHomeCommonLogicService logic() {
        return MicroContext.findServiceByInterface(AbsHomeCommonLogicService.class.getName());
    }

    /** A home activity with its logic container made as the page is created, as the framework does, and a page. */
    private ActivityController<FragmentActivity> page() {
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class);
        opened.add(c);
        // Built before setup() so the container sees the activity move through create and resume;
        // no reference is kept and the container stays tied to the activity.
        new HomeCommonLogicContainer(c.get(), logic().getLogicManager());
        c.setup();
        // commitNow adds the fragment at once under the tag "page", so fragment() can find it
        // right after page() returns.
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PageFragment(), "page").commitNow();
        // Runs what the fragment's creation posted before the test starts timing.
        ShadowLooper.idleMainLooper();
        return c;
    }

    private static PageFragment fragment(ActivityController<FragmentActivity> c) {
        return (PageFragment) c.get().getSupportFragmentManager().findFragmentByTag("page");
    }

    @Test
    public void containerFiresHomeDataAfterTheFirstResumeAndAgainWhenTheNetworkReturnsWhileStarted() {
        signIn("15919000001");
        ActivityController<FragmentActivity> c = page();
        List<Boolean> loads = new ArrayList<>();
        // The observer is tied to the activity's lifecycle and records each HomeDataStatus success
        // flag.
        logic().<HomeDataStatus>addDataObserver("home_data", c.get(), s -> loads.add(s.getSuccess()));

        // 1900 ms after the resume in page() nothing has fired yet.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertTrue(loads.isEmpty());
        // 2100 ms in total, so the first home_data falls between 1900 and 2100 ms, about two
        // seconds after the first resume.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(Collections.singletonList(true), loads);

        // Losing the network and getting it back while started yields exactly one more load, so
        // the list grows to 2.
        TuyaSdk.getEventBus().post(new NetWorkStatusEventModel(false));
        TuyaSdk.getEventBus().post(new NetWorkStatusEventModel(true));
        ShadowLooper.idleMainLooper();
        assertEquals(2, loads.size());

        // The network event arrives while stopped; the assert below counts only the one load
        // caused by the restart.
        c.pause().stop();
        TuyaSdk.getEventBus().post(new NetWorkStatusEventModel(true));
        c.start().resume();
        ShadowLooper.idleMainLooper();
        // the stopped page fired nothing; its start fired the auto-start list once
        assertEquals(3, loads.size());
    }

    @Test
    public void containerBuiltForAResumedActivityFiresHomeDataAfterTwoSeconds() {
        signIn("15919000007");
        // Unlike page(), setup() runs first, so the container is created for an already resumed
        // activity.
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        opened.add(c);
        new HomeCommonLogicContainer(c.get(), logic().getLogicManager());
        List<Boolean> loads = new ArrayList<>();
        logic().<HomeDataStatus>addDataObserver("home_data", c.get(), s -> loads.add(s.getSuccess()));
        // By 2100 ms the container has still fired exactly one successful home_data, as when it
        // sees the resume itself.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(Collections.singletonList(true), loads);
    }

    @Test
    public void registeredDeviceListBlocksOpenPanelsAndRereadDevices() {
        HomeBean home = signIn("15919000002");
        DeviceBean lamp = home.getDeviceList().get(0);
        ActivityController<FragmentActivity> c = page();
        List<String> taps = new ArrayList<>();
        logic().<String>addDataObserver("home_device_click", c.get(), taps::add);
        List<List<DeviceBean>> deviceLists = new ArrayList<>();
        // Receives each device list that the biz client refreshes; it stays empty until the
        // permission result says granted.
        TuyaDeviceListBizClient.INSTANCE.addDeviceDataListener(deviceLists::add);

        Bundle tap = new Bundle();
        tap.putString("devId", lamp.getDevId());
        // Running the click block with a devId opens a dialog titled with that device's name and
        // also reaches home_device_click observers with the devId.
        logic().executeBlock("home_device_click", tap);
        assertEquals("Lamp", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(Collections.singletonList(lamp.getDevId()), taps);

        Bundle refused = new Bundle();
        // The bundle has no granted entry, so getBoolean reads false and no device list is
        // reloaded.
        logic().executeBlock("home_blue_location_permission_result", refused);
        ShadowLooper.idleMainLooper();
        assertTrue(deviceLists.isEmpty());
        // The same bundle, now with granted true, triggers exactly one reload.
        refused.putBoolean("granted", true);
        logic().executeBlock("home_blue_location_permission_result", refused);
        ShadowLooper.idleMainLooper();
        assertEquals(1, deviceLists.size());
        // The reloaded list carries the same lamp instance as the home's own list.
        assertSame(lamp, deviceLists.get(0).get(0));
    }

    @Test
    public void sceneRecommendationForAPairedDeviceShowsOnceAndAManualTapDropsIt() {
        HomeBean home = signIn("15919000003");
        ActivityController<FragmentActivity> c = page();
        // Built only for its effect; no reference is kept.
        new HomeViewModel(c.get(), fragment(c), () -> true);
        UrlRouter.execute(UrlRouter.makeBuilder(c.get(), "config_device"));
        AlertDialog pairing = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the pairing dialog adds a device, which becomes index 1 after the lamp.
        pairing.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        DeviceBean added = home.getDeviceList().get(1);
        // Only Night has a task on the paired device; Other has no tasks, so the recommendation
        // list below holds one item.
        StandInCloud.addScene(home, "Night", "000000", false,
                Collections.singletonList(new SceneBean.SceneTask(added.getDevId(), HomePageTest.dps(false))), null);
        StandInCloud.addScene(home, "Other", "ffffff", false, null, null);

        // The recommendation appears on the resume after pairing, not at the moment of pairing.
        c.pause().resume();
        ShadowLooper.idleMainLooper();
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(1, shown.getListView().getAdapter().getCount());
        assertEquals("Night", shown.getListView().getAdapter().getItem(0));
        // A second resume shows no new dialog, so the recommendation for that pairing is shown
        // once.
        c.pause().resume();
        ShadowLooper.idleMainLooper();
        assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());

        // paired again, then tapped on the home page by hand: no recommendation
        Bundle offline = new Bundle();
        offline.putString("device_id", added.getDevId());
        // Reconnecting an offline device routes to another pairing dialog for the same device id.
        UrlRouter.execute(UrlRouter.makeBuilder(c.get(), "device_offline_reconnect").putExtras(offline));
        pairing = ShadowAlertDialog.getLatestAlertDialog();
        pairing.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // A manual tap on the paired device after pairing drops the pending recommendation, so the
        // pairing dialog stays the latest one.
        logic().postData("home_device_click", added.getDevId());
        c.pause().resume();
        ShadowLooper.idleMainLooper();
        assertSame(pairing, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void energyEntranceFollowsTheHomesMeterAndOpensItsPanel() {
        HomeBean home = signIn("15919000004");
        ActivityController<FragmentActivity> c = page();
        AbsEnergyManagementService service = MicroContext.findServiceByInterface(AbsEnergyManagementService.class.getName());
        PackConfig.setBoolean("is_energy_support", false);
        // With is_energy_support false, obtain returns null and no entrance exists for the
        // fragment.
        assertNull(service.obtain(fragment(c)));
        PackConfig.setBoolean("is_energy_support", true);
        EnergyManagementApi energy = service.obtain(fragment(c));
        List<Integer> icon = new ArrayList<>();
        // Records each visibility the energy icon is set to, in order.
        service.registerEnergyManagementIconVisibilityListener(icon::add);
        List<Boolean> answers = new ArrayList<>();
        EnergyManagementResultListener listener = new EnergyManagementResultListener() {
            public void onSuccess(boolean entrance, String pId) { answers.add(entrance); }
            public void onError(String code, String message) { answers.add(null); }
        };

        // no meter: the first tap checks the current home and opens nothing; the next has nothing to open
        energy.getEntranceView().performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, energy.getEntranceView().getVisibility());
        assertNull(ShadowToast.getLatestToast());
        energy.getEntranceView().performClick();
        // With nothing to open, the second tap shows the network-request-fail tip as a toast.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ty_network_request_fail_dialog_tip), ShadowToast.getTextOfLatestToast());

        StandInCloud.addDevice(home, null, "Meter", METER_SCHEMA, HomePageTest.dps(true));
        // Now the home has a meter, so the check answers true and shows the entrance.
        energy.checkEntrance(home.getHomeId(), listener);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, energy.getEntranceView().getVisibility());
        assertEquals(List.of(true), answers);
        // GONE comes from the first tap's check and VISIBLE from this one, so the icon listener
        // saw both changes.
        assertEquals(List.of(View.GONE, View.VISIBLE), icon);
        energy.getEntranceView().performClick();
        // With a meter present, tapping opens a dialog titled with the meter's name.
        assertEquals("Meter", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // An unknown home id reaches onError, which adds null as the second answer.
        energy.checkEntrance(-1, listener);
        ShadowLooper.idleMainLooper();
        assertNull(answers.get(1));
    }

    @Test
    public void viewModelFollowsFamilyEventsAndBuildsTheToolbar() {
        HomeBean home = signIn("15919000005");
        ActivityController<FragmentActivity> c = page();
        FragmentActivity activity = c.get();
        HomeViewModel model = new HomeViewModel(activity, fragment(c), () -> true);
        ShadowLooper.idleMainLooper();
        assertEquals(home.getName(), model.getFamilyNameImpl().getValue());
        assertEquals(true, model.getShowFamilySelectorImpl().getValue());
        assertEquals(true, model.getFamilyInfoCompleteImpl().getValue());
        // With no avatar of its own the family avatar is a resource URI, hence the res: prefix.
        assertTrue(model.getAvatarImpl().getValue().startsWith("res:"));

        Toolbar toolbar = new Toolbar(activity);
        AbsHomeToolbarService toolbars = MicroContext.findServiceByInterface(AbsHomeToolbarService.class.getName());
        // The toolbar is filled from the model's home data and observes it through the activity.
        toolbars.initToolbar(activity, activity, toolbar, model.getHomeDataApi());
        assertTrue(toolbar.getChildAt(0) instanceof SimpleDraweeView);
        TYHomeNav title = null;
        // The title's position among the children is not fixed, so the loop scans them; title
        // stays null if none is a TYHomeNav.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof TYHomeNav) title = (TYHomeNav) toolbar.getChildAt(i);
        }
        assertEquals(home.getName(), title.getHomeName());
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(1, toolbar.getMenu().size());

        // The rename reaches the title synchronously, with no looper idle needed.
        logic().postData("home_family_name_changed", "Renamed");
        assertEquals("Renamed", title.getHomeName());
        // A false family state hides both the title and the avatar, the toolbar's first child.
        logic().postData("home_family_state_changed", false);
        assertEquals(View.GONE, title.getVisibility());
        assertEquals(View.GONE, toolbar.getChildAt(0).getVisibility());

        title.performClick();
        // Tapping the title routes to family management, which shows a dialog whose message is the
        // route name.
        assertEquals("family_manage", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        Bundle removed = new Bundle();
        // The family was removed by someone other than the current user, which routes to home.
        removed.putBoolean("byCurrentUser", false);
        removed.putString("familyName", "Old");
        logic().postData("home_current_family_removed", removed);
        assertEquals("home", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // A shift to home 77 renames the model and shows the voice assistant toast.
        family().dispatchFamilyShift(77L, "Shifted");
        assertEquals("Shifted", model.getFamilyNameImpl().getValue());
        assertEquals("Voice assistant skill not linked", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuLogicChecksDebouncedAndDecoratorShowsTheGuideMaskOnce() {
        signIn("15919000006");
        ActivityController<FragmentActivity> c = page();
        PageFragment page = fragment(c);
        // Lets the page's own delayed home_data pass before the menu logic is attached, so only
        // the posts below are counted.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        List<String> checks = new ArrayList<>();
        HomeMenuLogic menu = new HomeMenuLogic(page, new HomePageMenuContract.Presenter() {
            public void checkHomeSecurityEntrance(long id, Object l) { checks.add("security"); }
            public void checkHomeEnergyManagementEntrance(long id, EnergyManagementResultListener l) { checks.add("energy"); }
            public void checkIpcPreviewEntrance(long id) { checks.add("ipc"); }
            public void checkHomeElectionGatewayEntrance(long id) { checks.add("gateway"); }
        });
        // Attaches the menu logic to the page's creation; the checks below come only after this.
        menu.onFragmentOnCreate(c.get(), page);

        // Two home_data posts within the debounce window yield one round of checks; a home_data
        // round skips the security check.
        logic().postData("home_data", new HomeDataStatus(true));
        logic().postData("home_data", new HomeDataStatus(true));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of("energy", "gateway", "ipc"), checks);
        checks.clear();
        // A device add and a remove together also give one round, and this one checks security
        // first.
        logic().postData("home_device_add", "d1");
        logic().postData("home_device_remove", "d1");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of("security", "energy", "ipc", "gateway"), checks);
        checks.clear();
        // With the current family shifted to id 0, a resume triggers no check.
        family().shiftCurrentFamily(0, null);
        menu.onFragmentOnResume(c.get(), page);
        assertTrue(checks.isEmpty());

        ViewDecorator decorator = new ViewDecorator(c.get(), page);
        // The first show counts once and lays one child over the page root.
        decorator.showSecurityEntrance();
        ViewGroup root = (ViewGroup) page.getView();
        assertEquals(1, page.shown);
        assertEquals(1, root.getChildCount());
        // After a resume, showing again adds no second child, so the guide mask appears only once.
        c.pause().resume();
        decorator.showSecurityEntrance();
        assertEquals(1, root.getChildCount());
        // After show, show and hide the count reads 1.
        decorator.hideSecurityEntrance();
        assertEquals(1, page.shown);
        // With no fragment, the decorator reports the home tab as not selected.
        assertFalse(new ViewDecorator(c.get(), null).doesHomeTabSelected());
    }
}
