/*
 * Exercises the device tab of HomeActivity and DeviceListFragmentPresenter against homes, devices
 * and groups created through StandInCloud before the screen opens. Tests open HomeActivity with
 * the intent from HomePageTest.enterSmartHome and switch to the device tab. They lay out the
 * device and group grids so their rows exist, then click, long-press or confirm dialogs, running
 * the main looper so queued work lands before asserting. Results are checked both on screen and in
 * the HomeBean objects that removals and pairings change. The last two tests host the fragment in
 * a bare ViewPager and drive the presenter with a hand-made view, to reach an early page show and
 * the presenter's failure paths.
 */
package com.elvolio.supermarket.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elvolio.supermarket.R;
import com.elvolio.supermarket.activity.HomeActivity;
import com.elvolio.supermarket.fragment.DeviceListFragment;
import com.elvolio.supermarket.presenter.DeviceListFragmentPresenter;
import com.elvolio.supermarket.utils.Constant;
import com.elvolio.supermarket.view.IDeviceListFragmentView;
import com.tuya.smart.activator.scan.qrcode.presenter.ScanPresenter;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.StandInCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** HomeActivity's device tab (DeviceListFragment and its presenter) on the SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {

    /**
     * One HomePageTest instance supplies the opening and closing of screens; closeScreens runs
     * after each test so no HomeActivity outlives it.
     */
    private final HomePageTest screens = new HomePageTest();

    @After
    public void closeScreens() {
        screens.closeScreens();
    }

    /** HomeActivity of phone, on its device tab. */
    private HomeActivity devices(Intent intent) {
        HomeActivity activity = screens.open(intent);
        // The tab click, followed by idling the looper, lets the device fragment load its data
        // before the caller reads the grids.
        activity.findViewById(R.id.home_tab_devices).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static RecyclerView grid(HomeActivity activity, int id) {
        RecyclerView grid = activity.findViewById(id);
        // Rows exist only after a layout pass; without it getChildAt would find no row. The 1000
        // by 2000 area leaves room for every row these tests add. Callers lay out again after each
        // change, so the rows match the adapter.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        return grid;
    }

    private static void confirm(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Checks that the dialog is the removal confirmation before pressing, so no other dialog
        // gets confirmed by mistake.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.device_confirm_remove),
                shadowOf(dialog).getMessage().toString());
        // Negative keeps the item and positive removes it; the looper run lets the removal and the
        // grid refresh finish.
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void gridsShowTheCurrentHomesDevicesAndGroupsAndOpenTheirPanels() {
        Intent intent = HomePageTest.enterSmartHome("15600000101");
        HomeBean home = StandInCloud.addHome("15600000101", "家", "客厅");
        StandInCloud.addDevice(home, null, "台灯", HomePageTest.SWITCH_SCHEMA, HomePageTest.dps(true));
        StandInCloud.addDevice(home, null, "风扇", HomePageTest.SWITCH_SCHEMA, HomePageTest.dps(false));
        StandInCloud.addGroup(home, "全部灯");
        HomeActivity activity = devices(intent);

        assertEquals("家", ((TextView) activity.findViewById(R.id.view_family_switch_text)).getText().toString());
        RecyclerView devices = grid(activity, R.id.lv_device_list);
        RecyclerView groups = grid(activity, R.id.lv_group_list);
        // Two devices and one group were added, so the grids hold 2 rows and 1 row.
        assertEquals(2, devices.getAdapter().getItemCount());
        assertEquals(1, groups.getAdapter().getItemCount());

        // Rows follow the order in which items were added, so row 1 is the second device and its
        // dialog is titled with that device's name.
        devices.getChildAt(1).performClick();
        assertEquals("风扇", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        groups.getChildAt(0).performClick();
        assertEquals("全部灯", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void withoutNetworkTheTipShowsAndRefreshStops() {
        Intent intent = HomePageTest.enterSmartHome("15600000102");
        StandInCloud.addHome("15600000102", "家", "客厅");
        HomeActivity activity = devices(intent);
        View tip = activity.findViewById(R.id.network_tip);
        assertEquals(View.GONE, tip.getVisibility());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = cm.getActiveNetworkInfo();
        // The connected network is saved for restoring below. Clearing it and broadcasting
        // CONNECTIVITY_ACTION is the change the tab reacts to.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(activity.getString(R.string.ty_no_net_info), ((TextView) tip).getText().toString());

        shadowOf(cm).setActiveNetworkInfo(connected);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, tip.getVisibility());
    }

    @Test
    public void longPressRemovesADeviceOrDismissesAGroupAfterConfirmation() {
        Intent intent = HomePageTest.enterSmartHome("15600000103");
        HomeBean home = StandInCloud.addHome("15600000103", "家", "客厅");
        StandInCloud.addDevice(home, null, "台灯", HomePageTest.SWITCH_SCHEMA, HomePageTest.dps(true));
        // The fan, second in the grid, is flagged as shared.
        StandInCloud.addDevice(home, null, "风扇", HomePageTest.SWITCH_SCHEMA, HomePageTest.dps(false)).isShare = true;
        StandInCloud.addGroup(home, "全部灯");
        HomeActivity activity = devices(intent);

        // a device shared with the user is not theirs to remove
        grid(activity, R.id.lv_device_list).getChildAt(1).performLongClick();
        // A long press on a shared device raises no dialog at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        grid(activity, R.id.lv_device_list).getChildAt(0).performLongClick();
        confirm(DialogInterface.BUTTON_NEGATIVE);
        // Cancelling leaves both devices in the home.
        assertEquals(2, home.getDeviceList().size());

        grid(activity, R.id.lv_device_list).getChildAt(0).performLongClick();
        confirm(DialogInterface.BUTTON_POSITIVE);
        // The removal reaches the HomeBean itself, and the grid then holds only the shared fan.
        assertEquals(1, home.getDeviceList().size());
        RecyclerView devices = grid(activity, R.id.lv_device_list);
        assertEquals(1, devices.getAdapter().getItemCount());
        assertEquals("风扇", ((TextView) devices.getChildAt(0).findViewById(R.id.tv_device_name)).getText().toString());

        grid(activity, R.id.lv_group_list).getChildAt(0).performLongClick();
        confirm(DialogInterface.BUTTON_POSITIVE);
        // Dismissing the group empties the home's group list and raises the success toast read
        // below.
        assertTrue(home.getGroupList().isEmpty());
        // utilcode's toast carries its text in its own view
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("操作成功！", toast.getText().toString());
        assertEquals(0, grid(activity, R.id.lv_group_list).getAdapter().getItemCount());
    }

    @Test
    public void addedDeviceShowsInTheGrid() {
        Intent intent = HomePageTest.enterSmartHome("15600000104");
        HomeBean home = StandInCloud.addHome("15600000104", "家", "客厅");
        StandInCloud.addDevice(home, null, "台灯", HomePageTest.SWITCH_SCHEMA, HomePageTest.dps(true));
        HomeActivity activity = devices(intent);

        activity.findViewById(R.id.device_add).performClick();
        // Confirming the add dialog adds one device, which appears as the grid's second row under
        // the name checked below.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, home.getDeviceList().size());
        RecyclerView devices = grid(activity, R.id.lv_device_list);
        assertEquals(2, devices.getAdapter().getItemCount());
        assertEquals("新设备", ((TextView) devices.getChildAt(1).findViewById(R.id.tv_device_name)).getText().toString());
    }

    @Test
    public void scannedVirtualAndReactivatedDevicesJoinTheCurrentHomeUnderTheirOwnNames() {
        Intent intent = HomePageTest.enterSmartHome("15600000107");
        HomeBean home = StandInCloud.addHome("15600000107", "家", "客厅");
        DeviceBean lamp = StandInCloud.addDevice(home, null, "台灯", HomePageTest.SWITCH_SCHEMA, HomePageTest.dps(true));
        StandInCloud.addUnboundDevice("uuid-107", "插座", HomePageTest.SWITCH_SCHEMA, HomePageTest.dps(false));
        HomeActivity activity = devices(intent);
        // The lamp is removed first, so its reactivation later must put it back into the home.
        grid(activity, R.id.lv_device_list).getChildAt(0).performLongClick();
        confirm(DialogInterface.BUTTON_POSITIVE);

        Activity scanner = Robolectric.buildActivity(Activity.class).setup().get();
        // Three pairing paths follow: scanning an unbound uuid, scanning a virtual-device code,
        // and routing to offline reconnect with the lamp's id. Each opens a dialog that pair()
        // confirms.
        new ScanPresenter(scanner).dealDecodeMsg("tuyaSmart--addDevice?uuid=uuid-107");
        pair();
        new ScanPresenter(scanner).dealDecodeMsg("tuyaSmart--addVirtualDev?productId=p107&name=虚拟灯");
        pair();
        Bundle offline = new Bundle();
        offline.putString("device_id", lamp.getDevId());
        UrlRouter.execute(UrlRouter.makeBuilder(scanner, "device_offline_reconnect").putExtras(offline));
        pair();

        // Leaving the tab and coming back reloads the grid from the current home.
        activity.findViewById(R.id.home_tab_main).performClick();
        activity.findViewById(R.id.home_tab_devices).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView devices = grid(activity, R.id.lv_device_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < devices.getChildCount(); i++) {
            names.add(((TextView) devices.getChildAt(i).findViewById(R.id.tv_device_name)).getText().toString());
        }
        // Devices are listed in the order they joined, each under the name it was given.
        assertEquals(List.of("插座", "虚拟灯", "台灯"), names);
        // The reactivated lamp is the same bean object as before, now third in the home's list.
        assertSame(lamp, home.getDeviceList().get(2));
    }

    /** Confirms the pairing dialog. */
    private static void pair() {
        // Pressing positive and running the looper completes the pairing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void homeSheetSwitchesTheCurrentHomeAndReloadsTheGrids() {
        Intent intent = HomePageTest.enterSmartHome("15600000105");
        HomeBean first = StandInCloud.addHome("15600000105", "家", "客厅");
        HomeBean second = StandInCloud.addHome("15600000105", "老家", "厨房");
        StandInCloud.addDevice(first, null, "台灯", HomePageTest.SWITCH_SCHEMA, HomePageTest.dps(true));
        StandInCloud.addDevice(second, null, "冰箱", HomePageTest.SWITCH_SCHEMA, HomePageTest.dps(true));
        StandInCloud.addDevice(second, null, "电视", HomePageTest.SWITCH_SCHEMA, HomePageTest.dps(true));
        HomeActivity activity = devices(intent);
        TextView label = activity.findViewById(R.id.view_family_switch_text);

        label.performClick();
        ShadowLooper.idleMainLooper();
        // The home switcher is a PopupWindow read from the application's shadow; its list needs
        // its own layout pass before rows exist.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView homes = sheet.getContentView().findViewById(R.id.family_drop_list);
        homes.measure(0, 0);
        homes.layout(0, 0, 1000, 1000);
        assertEquals(2, homes.getAdapter().getItemCount());
        // Row 1 is the second home. Choosing it closes the sheet, renames the label, sets
        // Constant.HOME_ID and reloads the grid with that home's two devices.
        homes.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(sheet.isShowing());
        assertEquals("老家", label.getText().toString());
        assertEquals(second.getHomeId(), Constant.HOME_ID);
        assertEquals(2, grid(activity, R.id.lv_device_list).getAdapter().getItemCount());
    }

    @Test
    public void aPagerMayShowTheTabBeforeItsActivityIsCreated() {
        HomePageTest.enterSmartHome("15600000108");
        HomeBean home = StandInCloud.addHome("15600000108", "家", "客厅");
        StandInCloud.addDevice(home, null, "台灯", HomePageTest.SWITCH_SCHEMA, HomePageTest.dps(true));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(host);
        pager.setId(R.id.home_vp);
        host.setContentView(pager);
        // the older adapter marks its page visible before adding it
        pager.setAdapter(new FragmentPagerAdapter(host.getSupportFragmentManager()) {
            public Fragment getItem(int position) {
                return new DeviceListFragment();
            }

            public int getCount() {
                return 1;
            }
        });
        // Idling lets the fragment attach and load; one row in the grid shows the data loaded
        // despite the early visibility call.
        ShadowLooper.idleMainLooper();
        RecyclerView devices = host.findViewById(R.id.lv_device_list);
        assertEquals(1, devices.getAdapter().getItemCount());
    }

    @Test
    public void withoutHomesThePresenterAsksForOneAndFailedLoadsEndTheLoading() {
        Intent intent = HomePageTest.enterSmartHome("15600000106");
        HomeActivity activity = devices(intent);
        // One-slot arrays let the anonymous view record its calls: whether it was asked to create
        // a home, and how many loads finished.
        boolean[] asked = new boolean[1];
        int[] finished = new int[1];
        IDeviceListFragmentView view = new IDeviceListFragmentView() {
            public void updateDeviceData(List<DeviceBean> d, List<GroupBean> g) {
            }

            public void loadStart() {
            }

            public void loadFinish() {
                finished[0]++;
            }

            public void showNetWorkTipView(int resId) {
            }

            public void hideNetWorkTipView() {
            }

            public void showBackgroundView() {
            }

            public void hideBackgroundView() {
            }

            public void gotoCreateHome() {
                asked[0] = true;
            }
        };
        // The presenter gets a fresh fragment that is never attached, so its results show only
        // through the view callbacks.
        DeviceListFragmentPresenter presenter = new DeviceListFragmentPresenter((DeviceListFragment) DeviceListFragment.newInstance(), view);
        presenter.getData();
        ShadowLooper.idleMainLooper();
        // With no homes, the presenter asks for one and still ends the loading exactly once.
        assertTrue(asked[0]);
        assertEquals(1, finished[0]);

        // the saved home is gone, so its details fail
        StandInCloud.addHome("15600000106", "家", "客厅");
        // Storing id 1 under homeId makes getData request that home's details, which fail with the
        // toast checked below.
        PreferencesUtil.set("homeId", 1L);
        presenter.getData();
        ShadowLooper.idleMainLooper();
        assertEquals(2, finished[0]);
        assertEquals("no such home", ShadowToast.getTextOfLatestToast());

        // the home list fails and no home of that id is cached
        TuyaHomeSdk.getUserInstance().logout(new ILogoutCallback() {
            public void onSuccess() {
            }

            public void onError(String code, String error) {
            }
        });
        presenter.getData();
        ShadowLooper.idleMainLooper();
        // Each failing load still calls loadFinish exactly once, which brings the count to 3.
        assertEquals(3, finished[0]);
    }
}
