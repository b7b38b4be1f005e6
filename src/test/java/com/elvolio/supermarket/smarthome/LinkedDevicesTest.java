/*
 * Covers the multi-control screens reached from HomeActivity's personal tab. linkedDevices signs a
 * phone in and seeds one home with a two-key switch, a one-switch lamp and a sensor. It returns
 * the intent that the linked-devices row starts. The tests then open AssociationActivity (the
 * device list, or with a devId the other devices to add), AssociationInfoActivity (a device's
 * switches on a wheel and the picked one's link group) and AssociationSwitchActivity (another
 * device's switches to add). link and group write and read groups through the SDK's multi-control
 * instance, and settle advances the main looper so their answers land. The association controllers
 * and then the shared HomePageTest screens are destroyed after each test.
 */
package com.elvolio.supermarket.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvolio.supermarket.R;
import com.elvolio.supermarket.activity.AssociationActivity;
import com.elvolio.supermarket.activity.AssociationInfoActivity;
import com.elvolio.supermarket.activity.AssociationSwitchActivity;
import com.elvolio.supermarket.activity.HomeActivity;
import com.elvolio.supermarket.utils.Constant;
import com.kyleduo.switchbutton.SwitchButton;
import com.tuya.smart.android.device.bean.MultiControlBean;
import com.tuya.smart.android.device.bean.MultiControlLinkBean;
import com.tuya.smart.home.sdk.StandInCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Linked devices (multi-control): the device list, a device's link groups and adding a switch, on the SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LinkedDevicesTest {

    /**
     * Two named boolean keys at ids 1 and 2, plus a countdown value at id 9.
     */
    private static final String TWO_KEYS = "[{\"id\":1,\"code\":\"switch_1\",\"type\":\"bool\",\"name\":\"左键\"},"
            + "{\"id\":2,\"code\":\"switch_2\",\"type\":\"bool\",\"name\":\"右键\"},{\"id\":9,\"code\":\"countdown_1\",\"type\":\"value\"}]";
    /**
     * The sensor's only point is a number. The device list expects two rows for these three
     * devices, so a device with no boolean point is not listed.
     */
    private static final String SENSOR = "[{\"id\":1,\"code\":\"temp_current\",\"type\":\"value\"}]";

    /**
     * Reused for enterSmartHome's HomeActivity, its open and its teardown; the HomeActivity
     * controller lands in that instance's list.
     */
    private final HomePageTest screens = new HomePageTest();
    /**
     * Controllers of the association screens in creation order; addingAnotherDevicesSwitch resumes
     * the first one by index.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Filled by linkedDevices; link builds its groups in this home.
     */
    private HomeBean home;
    private DeviceBean keys;
    private DeviceBean lamp;
    private DeviceBean sensor;

    @After
    public void close() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        // HomeActivity goes last, after the screens started from it.
        screens.closeScreens();
    }

    /** phone's smart home with a two-key switch, a lamp and a sensor; returns the linked-devices intent of its personal centre. */
    private Intent linkedDevices(String phone) {
        Intent intent = HomePageTest.enterSmartHome(phone);
        home = StandInCloud.addHome(phone, "家", "客厅");
        // Devices are added with no room.
        keys = StandInCloud.addDevice(home, null, "双键开关", TWO_KEYS, Collections.emptyMap());
        lamp = StandInCloud.addDevice(home, null, "台灯", HomePageTest.SWITCH_SCHEMA, HomePageTest.dps(true));
        sensor = StandInCloud.addDevice(home, null, "温度计", SENSOR, Collections.emptyMap());
        HomeActivity host = screens.open(intent);
        // Opens the personal tab first, whose linked-devices row is clicked next. The returned
        // intent is the one that click started.
        host.findViewById(R.id.home_tab_personal).performClick();
        host.findViewById(R.id.rl_device_linked).performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    /** Runs the main looper past the multi-control cloud's answers. */
    private static void settle() {
        // Advances the paused main-looper clock by 300 ms. This runs tasks due within that span as
        // well as those already due.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        settle();
        return c.get();
    }

    private AssociationInfoActivity info(DeviceBean device) {
        // Sets cdevId as a row tap on the list does, as the first test checks, then opens the info
        // screen with the same extras that tap passes.
        AssociationActivity.cdevId = device.getDevId();
        return open(AssociationInfoActivity.class, new Intent().putExtra("devId", device.getDevId()).putExtra("name", device.getName()));
    }

    private static RecyclerView list(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // Measures and lays the list out at 320 by 2000 px, so its rows are bound and getChildAt
        // finds them.
        list.measure(0, 0);
        list.layout(0, 0, 320, 2000);
        return list;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast, which Blankj's ToastUtils shows in a view of its own. */
    private static String toast() {
        // Searches the toast's own view for its text rather than asking for the toast's text.
        return text(ShadowToast.getLatestToast().getView());
    }

    private static String text(View view) {
        // Depth-first: returns the first TextView's text in child order, or null. A view that is
        // neither a TextView nor a group gives null at once.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = text(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    /** The link group of devId's data point, as the stand-in cloud keeps it (null: none). */
    private static MultiControlLinkBean.MultiGroupBean group(DeviceBean device, int dpId) {
        // A one-element array lets the anonymous callback hand its result out. It is filled only
        // when settle runs the answer.
        MultiControlLinkBean[] link = new MultiControlLinkBean[1];
        TuyaHomeSdk.getDeviceMultiControlInstance().queryLinkInfoByDp(device.getDevId(), String.valueOf(dpId), new ITuyaDataCallback<MultiControlLinkBean>() {
            @Override
            public void onSuccess(MultiControlLinkBean result) {
                link[0] = result;
            }

            @Override
            public void onError(String code, String error) {
            }
        });
        settle();
        // Null when the point has no group, which the assertNull checks rely on.
        return link[0].getMultiGroup();
    }

    /** Links the data points (devId, dpId, devId, dpId...) of the home as the cloud would. */
    private void link(Object... members) {
        // Turns pairs into JSON. For example, link("a", 1, "b", 1) gives
        // {"groupName":"预设","groupType":1,"groupDetail":[{"devId":"a","dpId":1},{"devId":"b","dpId":1}]};
        // only the first member gets no leading comma.
        StringBuilder json = new StringBuilder("{\"groupName\":\"预设\",\"groupType\":1,\"groupDetail\":[");
        for (int i = 0; i < members.length; i += 2) {
            json.append(i == 0 ? "" : ",").append("{\"devId\":\"").append(members[i]).append("\",\"dpId\":").append(members[i + 1]).append('}');
        }
        TuyaHomeSdk.getDeviceMultiControlInstance().saveDeviceMultiControl(home.getHomeId(), json + "]}", new ITuyaResultCallback<MultiControlBean>() {
            @Override
            public void onSuccess(MultiControlBean result) {
            }

            @Override
            public void onError(String code, String error) {
                // A refused save fails the test at once instead of leaving the test with no group.
                throw new AssertionError(error);
            }
        });
        settle();
    }

    /** Taps the wheel's data point at index (of the device's switches). */
    private static void pick(AssociationInfoActivity activity, int index) {
        RecyclerView wheel = activity.findViewById(R.id.rl_assinfo_item);
        // Adapter count minus two, halved, is the position of the first switch. For example, a
        // count of 6 gives half 2, so index 0 is position 2 and index 1 is position 3.
        int half = (wheel.getAdapter().getItemCount() - 2) / 2;
        ((LinearLayoutManager) wheel.getLayoutManager()).findViewByPosition(half + index).performClick();
        settle();
    }

    /** Drags the wheel dx pixels with a finger, holds it still and lets go. */
    private static void swipe(AssociationInfoActivity activity, int dx) {
        RecyclerView wheel = activity.findViewById(R.id.rl_assinfo_item);
        // Every event shares the down time t; the moves are 20 ms apart over 200 ms.
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 30, 0));
        for (int i = 1; i <= 10; i++) {
            // Step i moves to 160 + dx·i/10. For example, dx 100 gives x 170, 180 and so on up to
            // 260, at y 30.
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 160 + dx * i / 10f, 30, 0));
        }
        // The last move repeats the end point 800 ms later, so the finger is still before the up
        // and little release velocity is left.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 160 + dx, 30, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 160 + dx, 30, 0));
        settle();
    }

    @Test
    public void listsTheLinkableDevicesInBothModesAndRefreshes() throws Exception {
        Intent intent = linkedDevices("15900000401");
        // The personal centre's row starts AssociationActivity.
        assertEquals(AssociationActivity.class.getName(), intent.getComponent().getClassName());
        AssociationActivity activity = open(AssociationActivity.class, intent);
        RecyclerView devices = list(activity, R.id.lv_device_association);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_association);
        // Two rows: the sensor has no switch and is not listed.
        assertEquals(2, devices.getAdapter().getItemCount());
        assertFalse(swipe.isRefreshing());
        assertEquals("双键开关", text(devices.getChildAt(0), R.id.tv_association_device_name));

        // A row tap passes the device's id as an extra and also sets the static cdevId.
        devices.getChildAt(0).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(AssociationInfoActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(keys.getDevId(), details.getStringExtra("devId"));
        assertEquals(keys.getDevId(), AssociationActivity.cdevId);

        // A third switch device appears only after the reflected refresh listener reloads.
        StandInCloud.addDevice(home, null, "吊灯", HomePageTest.SWITCH_SCHEMA, HomePageTest.dps(false));
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        settle();
        assertEquals(3, devices.getAdapter().getItemCount());

        // switch mode: the other devices, each opening its switches
        AssociationActivity others = open(AssociationActivity.class, new Intent().putExtra("devId", keys.getDevId()));
        RecyclerView add = list(others, R.id.lv_device_association);
        assertEquals(2, add.getAdapter().getItemCount());
        // Each row in this mode offers the add action and opens that device's switches.
        assertEquals(others.getString(R.string.association_device_add), text(add.getChildAt(0), R.id.tv_association_device_action));
        add.getChildAt(0).performClick();
        Intent switches = shadowOf(others).getNextStartedActivity();
        assertEquals(AssociationSwitchActivity.class.getName(), switches.getComponent().getClassName());
        assertEquals(lamp.getDevId(), switches.getStringExtra("devId"));

        // a home that is not the user's: the error is told and the spinner stops
        Constant.HOME_ID = 1;
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        settle();
        // The SDK's error text is shown as a toast.
        assertEquals("no such home", ShadowToast.getTextOfLatestToast());
        assertFalse(swipe.isRefreshing());
        // The failed refresh keeps the previous three rows.
        assertEquals(3, devices.getAdapter().getItemCount());
    }

    @Test
    public void linkGroupShowsItsMembersSwitchesOnAndOffAndLosesAMember() {
        linkedDevices("15900000402");
        // Groups the left key (point 1) with the lamp's switch.
        link(keys.getDevId(), 1, lamp.getDevId(), 1);
        AssociationInfoActivity activity = info(keys);
        // The info screen opens on the left key and names its group with the number 1.
        assertEquals("多控组1", ((TextView) activity.findViewById(R.id.tv_info_name)).getText().toString());
        RecyclerView members = list(activity, R.id.rcy_group);
        assertEquals(2, members.getAdapter().getItemCount());
        assertEquals("台灯", text(members.getChildAt(1), R.id.tv_group_dev_name));
        SwitchButton enabled = activity.findViewById(R.id.swtich_association);
        // A new group starts enabled.
        assertTrue(enabled.isChecked());

        // Each tap writes the enabled flag to the cloud; group re-reads it to confirm.
        enabled.performClick();
        settle();
        assertFalse(group(keys, 1).isEnabled());
        enabled.performClick();
        settle();
        assertTrue(group(keys, 1).isEnabled());

        // two quick taps: only the last key's group is shown
        LinearLayoutManager wheel = (LinearLayoutManager) ((RecyclerView) activity.findViewById(R.id.rl_assinfo_item)).getLayoutManager();
        // Two taps without settling in between leave both queries pending. The later tap, position
        // 2 (the left key), must decide what is shown.
        wheel.findViewByPosition(3).performClick();
        wheel.findViewByPosition(2).performClick();
        settle();
        assertEquals("多控组1", ((TextView) activity.findViewById(R.id.tv_info_name)).getText().toString());
        assertEquals(2, list(activity, R.id.rcy_group).getAdapter().getItemCount());

        // the right key has no group: the switch only tells to add devices first
        pick(activity, 1);
        assertEquals("多控组2", ((TextView) activity.findViewById(R.id.tv_info_name)).getText().toString());
        assertEquals(1, list(activity, R.id.rcy_group).getAdapter().getItemCount());
        enabled.performClick();
        settle();
        assertEquals(activity.getString(R.string.ty_device_add_link_device_tip), toast());

        // swiping back to the left key shows its group again
        swipe(activity, 100);
        assertEquals("多控组1", ((TextView) activity.findViewById(R.id.tv_info_name)).getText().toString());
        assertEquals(2, list(activity, R.id.rcy_group).getAdapter().getItemCount());

        // removing the lamp leaves the key alone, so the group goes
        pick(activity, 0);
        // Row 1 is the lamp. Removing it leaves a one-member group, and the group is dropped for
        // both points.
        list(activity, R.id.rcy_group).getChildAt(1).findViewById(R.id.tv_group_remove).performClick();
        settle();
        assertNull(group(keys, 1));
        assertNull(group(lamp, 1));
        assertEquals(1, list(activity, R.id.rcy_group).getAdapter().getItemCount());

        // a device with no switches: an empty wheel and no group
        assertEquals(0, list(info(sensor), R.id.rcy_group).getAdapter().getItemCount());
    }

    @Test
    public void addingAnotherDevicesSwitchSavesItIntoTheGroup() {
        linkedDevices("15900000403");
        DeviceBean hall = StandInCloud.addDevice(home, null, "走廊灯", HomePageTest.SWITCH_SCHEMA, HomePageTest.dps(true));
        DeviceBean porch = StandInCloud.addDevice(home, null, "门廊灯", HomePageTest.SWITCH_SCHEMA, HomePageTest.dps(true));
        // The two new lamps are linked to each other, so their switches are taken, while the keys'
        // point 1 has no group.
        link(hall.getDevId(), 1, porch.getDevId(), 1);
        AssociationInfoActivity activity = info(keys);
        assertNull(group(keys, 1));

        // a switch already linked elsewhere is refused and not kept for the next try
        AssociationSwitchActivity taken = open(AssociationSwitchActivity.class,
                new Intent().putExtra("devId", hall.getDevId()).putExtra("name", hall.getName()));
        // Taps the hall lamp's only switch, which is already in the preset group.
        list(taken, R.id.recy_switch_item).getChildAt(0).performClick();
        settle();
        assertFalse(taken.isFinishing());
        assertEquals("already linked in 预设", toast());
        // AssociationInfoActivity.Deta keeps its size of 1, so the refused switch was not
        // appended.
        assertEquals(1, AssociationInfoActivity.Deta.size());

        AssociationSwitchActivity add = open(AssociationSwitchActivity.class,
                new Intent().putExtra("devId", lamp.getDevId()).putExtra("name", lamp.getName()));
        RecyclerView switches = list(add, R.id.recy_switch_item);
        // The lamp's schema has one point with no name, and the row shows its code.
        assertEquals(1, switches.getAdapter().getItemCount());
        assertEquals("switch_led", text(switches.getChildAt(0), R.id.tv_switch_name));
        switches.getChildAt(0).performClick();
        settle();
        // A successful add closes the switch screen and shows the success toast.
        assertTrue(add.isFinishing());
        assertEquals("设置成功", toast());
        MultiControlLinkBean.MultiGroupBean group = group(keys, 1);
        assertEquals(2, group.getGroupDetail().size());
        // The lamp's switch joins the keys' group as the second member.
        assertEquals(lamp.getDevId(), group.getGroupDetail().get(1).getDevId());

        // opened.get(0) is the info screen from info(keys). A pause and resume reloads its group,
        // which now lists two members.
        opened.get(0).pause().resume();
        settle();
        assertEquals(2, list(activity, R.id.rcy_group).getAdapter().getItemCount());
    }
}
