/*
 * Robolectric tests for React Native modules. Each test uses a ReactApplicationContext resumed on
 * a started Activity, with the Bluetooth adapter on. Every callback appends its argument array to
 * calls, and tests read either a success flag or an error map by index. device adds a home and a
 * device to StandInCloud and returns its id. The file push test serves its download through
 * Backend.start, and sensor data goes to SQLite files named per call.
 */
package com.tuya.smart.rnplugin;

import static com.elvolio.supermarket.Backend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.BatteryManager;
import android.view.WindowManager;

import com.elvolio.supermarket.Backend;
import com.elvolio.supermarket.base.MyApplication;
import com.elvolio.supermarket.common.Constants;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.ble.StandInBeaconManager;
import com.tuya.smart.android.ble.StandInBleManager;
import com.tuya.smart.home.sdk.StandInCloud;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.interior.api.ITuyaBlePlugin;
import com.tuya.smart.rnplugin.tyrctbeaconscanadvmanager.TYRCTBeaconScanAdvManager;
import com.tuya.smart.rnplugin.tyrctblefilepushmanager.TYRCTBleFilePushManager;
import com.tuya.smart.rnplugin.tyrctpanelmanager.action.OTAUpgradeManager;
import com.tuya.smart.rnplugin.tyrctpublicmanager.TYRCTPublicPresenter;
import com.tuya.smart.rnplugin.tyrctsensorsdbmanager.TYRCTSensorsDBManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class RnModulesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Activity activity;
    private ReactApplicationContext react;
    private final List<Object[]> calls = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        MyApplication.init((MyApplication) app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        react = new ReactApplicationContext(app);
        // Resuming makes the activity the current host for modules. The beacon test later fires
        // onHostDestroy on this context.
        react.onHostResume(activity);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    private String device(String name) {
        HomeBean home = StandInCloud.addHome("15621000001", "Home");
        return StandInCloud.addDevice(home, null, name, "[]", Collections.emptyMap()).getDevId();
    }

    @Test
    public void beaconScanStartsStopsAndStopsAllWhenTheHostGoes() {
        TYRCTBeaconScanAdvManager module = new TYRCTBeaconScanAdvManager(react);
        module.initialize();
        // The beacon manager from the BLE plugin service records scanning state per beacon id.
        StandInBeaconManager beacons = (StandInBeaconManager) PluginManager.service(ITuyaBlePlugin.class).getTuyaBeaconManager();
        module.startScanShareBeacon("b1", calls::add, calls::add);
        module.startScanShareBeacon("b2", calls::add, calls::add);
        assertTrue(beacons.isScanning("b1"));
        module.stopScanShareBeacon("b1", calls::add, calls::add);
        assertFalse(beacons.isScanning("b1"));
        // Destroying the host stops every scan still running, so b2 stops without its own stop
        // call.
        react.onHostDestroy();
        assertFalse(beacons.isScanning("b2"));

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        module.startScanShareBeacon("b3", calls::add, calls::add);
        // The two starts and the stop fill entries 0 to 2, so index 2 is the stop's success and
        // index 3 is the Bluetooth-off failure with code 1001.
        assertEquals(true, calls.get(2)[0]);
        assertEquals(1001, ((ReadableMap) calls.get(3)[0]).getInt("code"));
    }

    @Test
    public void bleFilePushDownloadsPushesWithProgressAndFailsPlainly() throws Exception {
        Backend.start();
        String devId = device("Lock");
        List<Integer> progress = new CopyOnWriteArrayList<>();
        react.registerJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class,
                (name, data) -> progress.add(((ReadableMap) data).getInt("progress")));
        TYRCTBleFilePushManager module = new TYRCTBleFilePushManager(react);
        String url = Constants.BASE_URL + "app/22duchao.apk";
        // The push must succeed. It must emit progress events from 0 to 100, and the device must
        // receive more than 256 * 1024 bytes.
        module.postFileTransfer(devId, 7, "fw-21", 2, url, calls::add, calls::add);
        await(() -> !calls.isEmpty());
        assertEquals(true, calls.get(0)[0]);
        assertEquals(0, (int) progress.get(0));
        assertEquals(100, (int) progress.get(progress.size() - 1));
        assertTrue(StandInBleManager.INSTANCE.receivedFile(devId).length > 256 * 1024);

        // Cancelling after the transfer has already finished answers the error code "no_transfer".
        module.cancelFileTransfer(devId, 7, "fw-21", 2, url, calls::add, calls::add);
        await(() -> calls.size() == 2);
        assertEquals("no_transfer", ((ReadableMap) calls.get(1)[0]).getString("code"));

        // A download that fails answers with an empty argument array, not an error map.
        module.postFileTransfer(devId, 8, "missing-21", 1, Constants.BASE_URL + "no/such/file", calls::add, calls::add);
        await(() -> calls.size() == 3);
        assertEquals(0, calls.get(2).length);

        // a push that fails, then a download for the same device that fails
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // With Bluetooth off, the push answers "bluetooth_off".
        module.postFileTransfer(devId, 9, "fw-21", 2, url, calls::add, calls::add);
        await(() -> calls.size() == 4);
        assertEquals("bluetooth_off", ((ReadableMap) calls.get(3)[0]).getString("code"));
        module.postFileTransfer(devId, 10, "missing-21", 1, Constants.BASE_URL + "no/such/file", calls::add, calls::add);
        await(() -> calls.size() == 5);
        assertEquals(0, calls.get(4).length);

        // cancelling while the file still downloads: its server has not answered yet
        List<Object[]> cancelled = new CopyOnWriteArrayList<>();
        // A listening socket on loopback that never accepts keeps the download waiting. The cancel
        // must then answer true while the request is still pending.
        try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            String slowUrl = "http://127.0.0.1:" + slow.getLocalPort() + "/fw";
            module.postFileTransfer(devId, 11, "fw-cancel-21", 2, slowUrl, args -> { }, args -> { });
            module.cancelFileTransfer(devId, 11, "fw-cancel-21", 2, slowUrl, cancelled::add, cancelled::add);
            await(() -> !cancelled.isEmpty());
        }
        assertEquals(true, cancelled.get(0)[0]);
        module.onCatalystInstanceDestroy();
    }

    @Test
    public void otaCheckRunsForKnownDevicesAndNotInDemoMeshMode() {
        String devId = device("Plug");
        OTAUpgradeManager ota = new OTAUpgradeManager();
        // An unknown device shows no dialog, and neither does the known device with both flags
        // true. With true, false the check runs and reports "Firmware is up to date", and
        // onDestroy must dismiss that dialog.
        ota.upgrade(activity, "unknown-21", false, false);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        ota.upgrade(activity, devId, true, true);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        ota.upgrade(activity, devId, true, false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("Firmware is up to date", shadowOf(dialog).getMessage().toString());
        ota.onDestroy();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void publicPresenterReportsBatteryAndKeepsTheScreenOn() {
        TYRCTPublicPresenter presenter = new TYRCTPublicPresenter(activity);
        presenter.registerReceiver(TYRCTPublicPresenter.RECEIVER_BATTERY);
        // Level 20 on scale 50 gives 20 * 100 / 50 = 40 percent. The charging status must set
        // isCharging.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 20)
                .putExtra(BatteryManager.EXTRA_SCALE, 50).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        ShadowLooper.idleMainLooper();
        assertEquals(40, presenter.getInfo().getLevel());
        assertTrue(presenter.getInfo().isCharging());

        // cpuAlwaysOn(true) sets FLAG_KEEP_SCREEN_ON on the activity window, and onDestroy must
        // clear it again.
        presenter.cpuAlwaysOn(true);
        ShadowLooper.idleMainLooper();
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        presenter.onDestroy();
        ShadowLooper.idleMainLooper();
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * One sensor row for data point 3, with the timestamp stored as a double.
     */
    private static WritableMap sample(long time, double value) {
        WritableMap map = Arguments.createMap();
        map.putDouble("timestamp", time);
        map.putDouble("value", value);
        map.putInt("dpId", 3);
        return map;
    }

    private static WritableMap range(long start, long end) {
        WritableMap map = Arguments.createMap();
        map.putDouble("startTime", start);
        map.putDouble("endTime", end);
        return map;
    }

    @Test
    public void sensorDataIsInsertedQueriedByTimeInTwoHourGroupsAndCleared() throws Exception {
        TYRCTSensorsDBManager module = new TYRCTSensorsDBManager(react);
        // Samples fall at t0, t0 + 1 min, t0 + 3 h and t0 + 10 h.
        long t0 = 1_700_000_000_000L;
        WritableArray samples = Arguments.createArray();
        samples.pushMap(sample(t0, 1.5));
        samples.pushMap(sample(t0 + 60_000, 2.5));
        samples.pushMap(sample(t0 + 3 * 3_600_000, 3.5));
        samples.pushMap(sample(t0 + 10 * 3_600_000, 9));
        module.insertData("sensors21.db", samples, calls::add);
        await(() -> calls.size() == 1);
        assertEquals(true, calls.get(0)[0]);
        // The private field is read by reflection to check that later queries reuse the database
        // opened by insertData.
        Field dataBase = TYRCTSensorsDBManager.class.getDeclaredField("dataBase");
        dataBase.setAccessible(true);
        Object built = dataBase.get(module);

        // The range t0 to t0 + 4 h keeps three samples. Grouped by two hours, they form [t0, t0 +
        // 1 min] and [t0 + 3 h]. Timestamps come back as strings.
        module.queryData("sensors21.db", range(t0, t0 + 4 * 3_600_000), calls::add);
        await(() -> calls.size() == 2);
        assertSame(built, dataBase.get(module));
        ReadableArray groups = (ReadableArray) calls.get(1)[0];
        assertEquals(2, groups.size());
        assertEquals(2, groups.getArray(0).size());
        assertEquals(String.valueOf(t0 + 60_000), groups.getArray(0).getMap(1).getString("timestamp"));
        assertEquals(3.5, groups.getArray(1).getMap(0).getDouble("value"), 0);

        // With no startTime, the query still returns the two samples up to t0 + 1 min.
        WritableMap noStart = Arguments.createMap();
        noStart.putDouble("endTime", t0 + 60_000);
        module.queryData("sensors21.db", noStart, calls::add);
        await(() -> calls.size() == 3);
        assertEquals(2, ((ReadableArray) calls.get(2)[0]).getArray(0).size());

        module.clearData("sensors21.db", calls::add);
        await(() -> calls.size() == 4);
        // After clearData, even range(0, 0) returns an empty array.
        module.queryData("sensors21.db", range(0, 0), calls::add);
        await(() -> calls.size() == 5);
        assertEquals(0, ((ReadableArray) calls.get(4)[0]).size());

        // a database that a newer version of the app left cannot be read
        File newer = app.getDatabasePath("sensors21-newer.db");
        newer.getParentFile().mkdirs();
        // The file is marked version 2. A query on it must answer false instead of returning data.
        try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(newer, null)) {
            db.setVersion(2);
        }
        module.queryData("sensors21-newer.db", range(0, 0), calls::add);
        await(() -> calls.size() == 6);
        assertEquals(false, calls.get(5)[0]);
    }
}
