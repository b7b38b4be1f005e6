/*
 * Drives the smart-home flow under Robolectric. enterSmartHome signs a phone in through
 * MyFailyFragment's entry and returns the HomeActivity intent it started, and open sets that
 * activity up and records its controller. Each test seeds homes, rooms, devices and scenes in
 * StandInCloud after the sign-in and before open, so they exist when HomeActivity is set up. The
 * tests then check which home becomes current, the room tabs and device grid, quick-scene taps,
 * and pull-to-refresh with and without a network. Controllers kept in opened are torn down after
 * each test. LinkedDevicesTest and PersonalCentreTest reuse enterSmartHome, and LinkedDevicesTest
 * also reuses open, dps and SWITCH_SCHEMA.
 */
package com.elvolio.supermarket.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvolio.supermarket.R;
import com.elvolio.supermarket.activity.HomeActivity;
import com.elvolio.supermarket.base.MyApplication;
import com.elvolio.supermarket.fragment.HomeDeviceFragment;
import com.elvolio.supermarket.fragment.MyFailyFragment;
import com.elvolio.supermarket.manager.FamilyManager;
import com.elvolio.supermarket.utils.Constant;
import com.elvolio.supermarket.utils.PreferenceHelper;
import com.google.android.material.tabs.TabLayout;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.tuya.smart.home.sdk.StandInCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.sdk.bean.DeviceBean;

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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The smart-home entry (MyFailyFragment), HomeActivity's home page with its rooms and quick scenes, on the SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    /**
     * Schema with a single boolean data point, id 1. dps(on) fills exactly that id under the key
     * "1", so devices built from the two carry a value for their only point.
     */
    static final String SWITCH_SCHEMA = "[{\"id\":1,\"code\":\"switch_led\",\"type\":\"bool\"}]";

    /**
     * Holds every controller that open or a test builds, so closeScreens can destroy it.
     * LinkedDevicesTest holds one instance of this class and relies on the same list.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        // DeviceListFragment is a singleton: a finished HomeActivity hands it back
        for (ActivityController<?> c : opened) {
            // Walks each controller through pause, stop and destroy in that order, the order an
            // ending activity goes through on Android.
            c.pause().stop().destroy();
        }
    }

    /**
     * The signed-in app with the privacy consent given (MyApplication.init has run) taps the smart-life tab's
     * smart-home entry; returns the HomeActivity intent it starts, or null.
     */
    static Intent enterSmartHome(String phone) {
        // Runs the application setup that the javadoc ties to the given privacy consent, before
        // the fragment makes any SDK call.
        MyApplication.init((MyApplication) RuntimeEnvironment.getApplication());
        // The entry signs in with the phone kept under this key; smartHomeEntrySignsIn checks it
        // against the SDK user's uid.
        PreferenceHelper.putValue("phone", phone);
        // A bare FragmentActivity hosts the fragment, so the entry is tested without the app's own
        // screens.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist for the click that
        // follows.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyFailyFragment()).commitNow();
        host.findViewById(R.id.my_faily_home).performClick();
        // Lets the posted sign-in callbacks run before the started activity is read.
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(host).getNextStartedActivity();
        // Null when nothing started, or when something other than HomeActivity started, as after a
        // failed sign-in.
        return next != null && HomeActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
    }

    /**
     * Sets up HomeActivity from the entry's intent and records the controller for teardown. It
     * then drains the main looper, so the home, room and scene loads have answered before the
     * caller reads the views.
     */
    HomeActivity open(Intent intent) {
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        opened.add(c);
        ShadowLooper.idleMainLooper();
        return c.get();
    }

    /**
     * Data points with only the key "1", the string form of SWITCH_SCHEMA's id, set to on or off.
     */
    static Map<String, Object> dps(boolean on) {
        Map<String, Object> dps = new HashMap<>();
        dps.put("1", on);
        return dps;
    }

    @Test
    public void smartHomeEntrySignsInWithThePhoneAndOpensHomeActivity() {
        Intent intent = enterSmartHome("15600000001");
        // A non-null intent means the entry started HomeActivity; the uid shows the phone was used
        // to sign in.
        assertTrue(intent != null);
        assertEquals("15600000001", TuyaHomeSdk.getUserInstance().getUser().getUid());
    }

    @Test
    public void failedSmartHomeSignInOpensNothing() {
        // the page bridge signs the same uid up with another password first
        TuyaHomeSdk.getUserInstance().loginOrRegisterWithUid("86", "15600000002", "123456", new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
            }

            @Override
            public void onError(String code, String error) {
            }
        });
        // The uid is already registered with a different password, so the entry's sign-in fails,
        // nothing starts and enterSmartHome returns null.
        assertNull(enterSmartHome("15600000002"));
    }

    @Test
    public void homePageChoosesTheFirstHomeAndShowsItsRoomsAndDevices() {
        Intent intent = enterSmartHome("15600000003");
        // Two homes for one phone and no stored home id. The first home, with two rooms and a
        // device in each, is expected to win on list order.
        HomeBean first = StandInCloud.addHome("15600000003", "家", "客厅", "卧室");
        StandInCloud.addHome("15600000003", "老家", "厨房");
        StandInCloud.addDevice(first, first.getRooms().get(0), "台灯", SWITCH_SCHEMA, dps(true));
        StandInCloud.addDevice(first, first.getRooms().get(1), "床头灯", SWITCH_SCHEMA, dps(false));
        HomeActivity activity = open(intent);

        // The chosen home is published in several places: the static Constant field, the homeId
        // and homeName preferences, FamilyManager and the family service found through
        // MicroContext.
        assertEquals(first.getHomeId(), Constant.HOME_ID);
        assertEquals(first.getHomeId(), PreferencesUtil.getLong("homeId"));
        assertEquals("家", PreferencesUtil.getString("homeName"));
        assertEquals(first.getHomeId(), FamilyManager.getInstance().getCurrentHome().getHomeId());
        AbsBizBundleFamilyService family = (AbsBizBundleFamilyService) MicroContext.findServiceByInterface(AbsBizBundleFamilyService.class.getName());
        assertEquals(first.getHomeId(), family.getCurrentHomeId());

        TabLayout tabs = activity.findViewById(R.id.tab_home_room);
        // One tab per room of the chosen home. The other home's only room does not appear.
        assertEquals(2, tabs.getTabCount());
        assertEquals("卧室", tabs.getTabAt(1).getText().toString());
        RecyclerView grid = activity.findViewById(R.id.lv_home_list);
        // Only the lamp in room 0 is listed, not the device in room 1, so the grid shows the
        // selected tab's room.
        assertEquals(1, grid.getAdapter().getItemCount());
        View item = grid.getChildAt(0);
        assertEquals("台灯", ((TextView) item.findViewById(R.id.tv_device_name)).getText().toString());
        assertEquals("客厅", ((TextView) item.findViewById(R.id.tv_device_room)).getText().toString());
        // The device's online state is shown as text under device_state.
        assertEquals("在线", ((TextView) item.findViewById(R.id.device_state)).getText().toString());
        // The spinner is off once the first load has finished.
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.swipe_home_container)).isRefreshing());

        // Tapping a device opens an AlertDialog titled with the device's name.
        item.performClick();
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("台灯", shadowOf(panel).getTitle().toString());

        // a room page that the system makes again, after a rotation, keeps its room
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        opened.add(host);
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, HomeDeviceFragment.newInstance(1)).commitNow();
        // recreate destroys and rebuilds the host, so the fragment is restored by the system. The
        // room check below shows index 1 survives this.
        host.recreate();
        RecyclerView page = host.get().findViewById(R.id.lv_home_list);
        // Forces a measure and layout pass, so the RecyclerView binds its first child before
        // getChildAt(0) is read.
        page.measure(0, 0);
        page.layout(0, 0, 1000, 2000);
        assertEquals("卧室", ((TextView) page.getChildAt(0).findViewById(R.id.tv_device_room)).getText().toString());
    }

    @Test
    public void storedHomeWinsOverTheFirst() {
        Intent intent = enterSmartHome("15600000004");
        StandInCloud.addHome("15600000004", "家", "客厅");
        HomeBean second = StandInCloud.addHome("15600000004", "老家", "厨房");
        // A homeId stored before opening takes precedence over list order. The second home becomes
        // current, and its only room is tab 0.
        PreferencesUtil.set("homeId", second.getHomeId());
        HomeActivity activity = open(intent);

        assertEquals(second.getHomeId(), FamilyManager.getInstance().getCurrentHome().getHomeId());
        TabLayout tabs = activity.findViewById(R.id.tab_home_room);
        assertEquals("厨房", tabs.getTabAt(0).getText().toString());
    }

    @Test
    public void withoutHomesThePageStaysEmpty() {
        // Clears the static home id, which an earlier test in the same process may have set. This
        // phone has no homes.
        Constant.HOME_ID = 0;
        HomeActivity activity = open(enterSmartHome("15600000005"));
        // With no home, the scene strip is hidden, no room tabs appear and the spinner stops.
        assertEquals(View.GONE, activity.findViewById(R.id.recy_scene).getVisibility());
        assertEquals(0, ((TabLayout) activity.findViewById(R.id.tab_home_room)).getTabCount());
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.swipe_home_container)).isRefreshing());
    }

    @Test
    public void quickScenesRunOrOpenTheEditor() {
        Intent intent = enterSmartHome("15600000006");
        HomeBean home = StandInCloud.addHome("15600000006", "家", "客厅");
        DeviceBean lamp = StandInCloud.addDevice(home, home.getRooms().get(0), "台灯", SWITCH_SCHEMA, dps(true));
        List<SceneBean.SceneTask> off = Collections.singletonList(new SceneBean.SceneTask(lamp.getDevId(), dps(false)));
        // Five scenes are added; three are expected on the strip. The one added with false and the
        // one with a condition list are left out. That leaves, in order, the lamp-off scene, the
        // one with null actions and the one with an empty action list.
        StandInCloud.addScene(home, "关灯", "FF5722", true, off, null);
        StandInCloud.addScene(home, "新场景", "4285F4", true, null, null);
        StandInCloud.addScene(home, "不置顶", "4285F4", false, off, null);
        StandInCloud.addScene(home, "定时", "4285F4", true, off,
                Collections.singletonList(new SceneBean.SceneCondition("timer")));
        StandInCloud.addScene(home, "空动作", "4285F4", true, new ArrayList<>(), null);
        HomeActivity activity = open(intent);

        RecyclerView scenes = activity.findViewById(R.id.recy_scene);
        assertEquals(View.VISIBLE, scenes.getVisibility());
        assertEquals(3, scenes.getAdapter().getItemCount());
        assertEquals("关灯", ((TextView) scenes.getChildAt(0).findViewById(R.id.tv_home_scencename)).getText().toString());

        // Running the first scene applies its task: the lamp's point 1 turns false and a success
        // toast shows.
        scenes.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Boolean.FALSE, lamp.getDps().get("1"));
        assertEquals(activity.getString(R.string.success), ShadowToast.getTextOfLatestToast());

        // A scene with null actions opens a dialog whose message is the scene's name instead of
        // running.
        scenes.getChildAt(1).performClick();
        assertEquals("新场景", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // A scene with an empty action list runs and ends in the failure toast.
        scenes.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.operation_failure), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullToRefreshReloadsOnlyWithANetwork() throws Exception {
        Intent intent = enterSmartHome("15600000007");
        HomeBean home = StandInCloud.addHome("15600000007", "家", "客厅");
        HomeActivity activity = open(intent);
        TabLayout tabs = activity.findViewById(R.id.tab_home_room);
        assertEquals(1, tabs.getTabCount());
        // Adds a room to the returned home bean. The tab count rising to two after the online
        // refresh shows that only a reload brings it in.
        home.getRooms().add(new com.tuya.smart.home.sdk.bean.RoomBean(1, "书房"));

        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_home_container);
        // mListener is SwipeRefreshLayout's private listener field. Reading it by reflection lets
        // the test call the page's refresh handler without a touch gesture.
        Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        SwipeRefreshLayout.OnRefreshListener refresh = (SwipeRefreshLayout.OnRefreshListener) field.get(swipe);

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the refresh must stop the spinner and leave the tabs at one.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Turns the spinner on as a pull would, so the assertion shows the handler turns it off.
        swipe.setRefreshing(true);
        refresh.onRefresh();
        ShadowLooper.idleMainLooper();
        assertFalse(swipe.isRefreshing());
        assertEquals(1, tabs.getTabCount());

        shadowOf(cm).setDefaultNetworkActive(true);
        // A connected Wi-Fi network, so this refresh reloads and picks up the added room.
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        refresh.onRefresh();
        ShadowLooper.idleMainLooper();
        assertEquals(2, tabs.getTabCount());
        assertFalse(swipe.isRefreshing());

        // the saved home is gone, so its details and scenes fail, until the home is saved again
        PreferencesUtil.set("homeId", 1L);
        // Home id 1 is not one of this user's homes.
        refresh.onRefresh();
        // Runs queued tasks one at a time, at most 100, rather than idling. If a failing path
        // keeps reposting work, the loop ends with settled false instead of hanging.
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 100 && !main.isIdle(); i++) {
            main.runOneTask();
        }
        // Both are captured before the home is restored, because the following good refresh would
        // stop the spinner anyway and hide a failure path that left it on.
        boolean settled = main.isIdle();
        boolean spinning = swipe.isRefreshing();
        PreferencesUtil.set("homeId", home.getHomeId());
        refresh.onRefresh();
        ShadowLooper.idleMainLooper();
        assertTrue(settled);
        assertFalse(spinning);
        assertFalse(swipe.isRefreshing());

        // the home list fails
        TuyaHomeSdk.getUserInstance().logout(new ILogoutCallback() {
            public void onSuccess() {
            }

            public void onError(String code, String error) {
            }
        });
        // Signed out, the home-list query fails. Its SDK message is shown as a toast, and the
        // spinner still stops.
        refresh.onRefresh();
        ShadowLooper.idleMainLooper();
        assertFalse(swipe.isRefreshing());
        assertEquals("not signed in", ShadowToast.getTextOfLatestToast());
    }
}
