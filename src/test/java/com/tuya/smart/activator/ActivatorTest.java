/*
 * Exercises the pairing router, ScanPresenter's handling of decoded QR text, and
 * TyDeviceStateView. setUp initialises the application, starts Backend and registers this test on
 * the SDK event bus, so the two onEvent methods collect every ScanEventModel and
 * DevControlPanelEventModel posted during the test into events; tearDown unregisters it. Routes
 * and scans are fired from a bare activity built by screen. Outcomes are read back from the latest
 * alert dialog's title, the next started intent, toasts, the activity's finishing flag or the
 * collected events. Scan results that go through the cloud arrive asynchronously, so those tests
 * poll with Backend.await instead of idling the looper.
 */
package com.tuya.smart.activator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.elvolio.supermarket.Backend;
import com.elvolio.supermarket.R;
import com.elvolio.supermarket.base.MyApplication;
import com.tuya.smart.activator.panel.search.lightning.activity.DeviceLightningConfigActivity;
import com.tuya.smart.activator.panel.search.sub.help.SubDeviceConfigHelpListActivity;
import com.tuya.smart.activator.panel.search.sub.search.SubDeviceConfigSearchActivity;
import com.tuya.smart.activator.scan.qrcode.presenter.ScanPresenter;
import com.tuya.smart.activator.search.result.plug.api.bean.TyDisplayActiveBean;
import com.tuya.smart.activator.search.result.plug.api.enums.TyDeviceStateEnum;
import com.tuya.smart.activator.search.result.ui.view.TyDeviceStateView;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.StandInCloud;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuyasmart.stencil.event.type.DevControlPanelEventModel;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuyasmart.stencil.event.type.ScanEventModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Pairing routes, QR scan results and the found device's state view. */
@RunWith(RobolectricTestRunner.class)
public class ActivatorTest {

    /**
     * Title of the dialog shown when a route or scan leads to adding a device; compared against
     * dialogTitle().
     */
    private static final String PAIRING = "Add device (stand-in)";
    /**
     * Filled by the onEvent methods in posting order. Tests index into it directly, so any extra
     * event posted earlier would shift every index they check.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The application must be initialised before Backend starts and before any route or scan
        // runs.
        MyApplication.init((MyApplication) RuntimeEnvironment.getApplication());
        Backend.start();
        // Registration happens before every route or scan so that no posted event is missed.
        // tearDown removes it, so instances from finished tests stop collecting events.
        TuyaSmartSdk.getEventBus().register(this);
    }

    @After
    public void tearDown() {
        TuyaSmartSdk.getEventBus().unregister(this);
    }

    /**
     * Appends each posted scan result; scansAskedForByOtherScreensGoBackToThem reads these.
     */
    public void onEvent(ScanEventModel event) {
        events.add(event);
    }

    /**
     * Appends each posted control-panel request; appLinksGoToTheirTargets reads its device id.
     */
    public void onEvent(DevControlPanelEventModel event) {
        events.add(event);
    }

    /**
     * Builds a bare Activity whose intent carries extra_source_from. A non-null value makes
     * ScanPresenter send the scan back as an event rather than act on it itself, as
     * scansAskedForByOtherScreensGoBackToThem shows; null means no screen asked for the scan.
     */
    private static Activity screen(String sourceFrom) {
        return Robolectric.buildActivity(Activity.class, new Intent().putExtra("extra_source_from", sourceFrom)).setup().get();
    }

    /**
     * Returns the latest alert dialog's title as a string, or null when no dialog has been shown
     * yet. A dialog with no title gives the empty string, which the scan-failure check relies on.
     */
    private static String dialogTitle() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getTitle());
    }

    /**
     * keysAndValues alternate key and value, each pair stored as a string extra. For example,
     * route(a, "x", "gwId", "g1") puts gwId=g1. An odd count would throw at keysAndValues[i + 1].
     */
    private static void route(Activity activity, String target, String... keysAndValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        UrlRouter.execute(UrlRouter.makeBuilder(activity, target).putExtras(bundle));
    }

    @Test
    public void pairingRoutesOpenTheirScreensAndSharedGatewaysAreRefused() {
        Activity activity = screen(null);
        // config_device opens pairing, which shows up here as the pairing dialog rather than as a
        // started activity.
        route(activity, "config_device");
        assertEquals(PAIRING, dialogTitle());

        // A home holding one device, used as the gateway; its id is passed as devid or gwId in the
        // routes below.
        HomeBean home = StandInCloud.addHome("j17-gateway", "家", "客厅");
        DeviceBean gateway = StandInCloud.addDevice(home, null, "网关", "[]", Collections.emptyMap());
        // Gateway sub-device pairing opens the help list and passes the devid extra on to it as
        // gwId.
        route(activity, "device_gw_sub_config", "productId", "p1", "devid", gateway.getDevId());
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubDeviceConfigHelpListActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(gateway.getDevId(), help.getStringExtra("gwId"));
        route(activity, "config_lightning_search_config", "gwId", gateway.getDevId());
        assertEquals(DeviceLightningConfigActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A shared gateway is refused: no activity starts and the share-not-supported toast is
        // shown. An unknown gateway id below also starts nothing.
        gateway.isShare = true;
        route(activity, "device_only_search_config_gw_sub", "gwId", gateway.getDevId());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.ty_config_share_gw_not_support), ShadowToast.getTextOfLatestToast());
        route(activity, "device_only_search_config_gw_sub", "gwId", "no-such-gateway");
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Once the same gateway is no longer shared, the identical route opens the sub-device
        // search screen.
        gateway.isShare = false;
        route(activity, "device_only_search_config_gw_sub", "gwId", gateway.getDevId());
        assertEquals(SubDeviceConfigSearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void appLinksGoToTheirTargets() {
        Activity activity = screen(null);
        // Text starting "tuyaSmart--" is an app link: the part before "?" picks the target and the
        // query carries its arguments. addDevice leads to the pairing dialog.
        new ScanPresenter(activity).dealDecodeMsg("tuyaSmart--addDevice?uuid=u1&devId=d1");
        assertEquals(PAIRING, dialogTitle());

        // panelos posts a DevControlPanelEventModel with the devId from the query and finishes the
        // scanning screen; it is the first event in this test, so index 0 holds it.
        new ScanPresenter(activity).dealDecodeMsg("tuyaSmart--panelos?devId=d7&room=1");
        assertEquals("d7", ((DevControlPanelEventModel) events.get(0)).getDevId());
        assertTrue(activity.isFinishing());

        Activity other = screen(null);
        // A path with no known target falls back to the generic route dialog and also finishes the
        // screen.
        new ScanPresenter(other).dealDecodeMsg("tuyaSmart--nothing?x=1");
        assertEquals("Route (stand-in)", dialogTitle());
        assertTrue(other.isFinishing());
    }

    @Test
    public void scansAskedForByOtherScreensGoBackToThem() {
        // Each screen asked for the scan, so the result goes back as a ScanEventModel and the
        // screen finishes. Sources "2" and "5" receive the whole scanned text, while "gprs"
        // receives only the uuid value from the query ("u-gprs").
        for (String source : new String[]{"2", "5", "gprs"}) {
            Activity activity = screen(source);
            new ScanPresenter(activity).dealDecodeMsg("tuyaSmart--device?uuid=u-" + source);
            assertTrue(activity.isFinishing());
        }
        assertEquals(3, events.size());
        assertEquals("tuyaSmart--device?uuid=u-2", ((ScanEventModel) events.get(0)).getResult());
        assertEquals("tuyaSmart--device?uuid=u-5", ((ScanEventModel) events.get(1)).getResult());
        assertEquals("u-gprs", ((ScanEventModel) events.get(2)).getResult());
    }

    @Test
    public void codesTheCloudParsesPairTheirDeviceAndOthersAreErrors() throws Exception {
        Activity activity = screen(null);
        // A web address with a uuid query is resolved through the cloud and, once resolved, opens
        // pairing. The wait polls until the pairing dialog's title appears.
        new ScanPresenter(activity).dealDecodeMsg("https://example.invalid/qr?uuid=abc");
        Backend.await(() -> PAIRING.equals(dialogTitle()));

        // Plain text the cloud cannot resolve gives a shown dialog with an empty title and the
        // scanning-failed message.
        new ScanPresenter(activity).dealDecodeMsg("just text");
        Backend.await(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing() && dialogTitle().isEmpty());
        assertEquals(activity.getString(R.string.ty_scanning_fail),
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));

        // A plain http page asks for confirmation first; its positive button starts ACTION_VIEW on
        // the scanned address and finishes the screen.
        new ScanPresenter(activity).dealDecodeMsg("http://example.invalid/page");
        Backend.await(() -> activity.getString(R.string.ty_simple_confirm_title).equals(dialogTitle()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://example.invalid/page", view.getDataString());
        assertTrue(activity.isFinishing());

        Activity failing = screen(null);
        // Empty text also fails, with a "no code" toast, and finishes the screen. A fresh screen
        // is used because the earlier one is already finishing.
        new ScanPresenter(failing).dealDecodeMsg("");
        Backend.await(failing::isFinishing);
        assertEquals("no code", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deviceStateViewShowsEachStateAndCallsBack() {
        // Each click and timeout callback records its own tag in calls, so the final list shows
        // both which callbacks ran and in what order.
        TyDeviceStateView view = new TyDeviceStateView(screen(null));
        List<String> calls = new ArrayList<>();
        view.setOnDeviceStateClickListener(new TyDeviceStateView.DeviceStateClickListener() {
            @Override public void onAddDeviceClick() { calls.add("add"); }
            @Override public void onEditInfoClick() { calls.add("edit"); }
            @Override public void onCancelClick() { calls.add("cancel"); }
            @Override public void onFailClick() { calls.add("fail"); }
            @Override public void onRetryClick() { calls.add("retry"); }
        });
        view.setOnDeviceTimeOutListener(() -> calls.add("timeout"));
        // children: add, complete, fail, strong-bind fail, progress ring, retry
        assertEquals(0, visibleChild(view));
        view.getChildAt(0).performClick();

        // The bean starts processing with progress 0. After one idle its progress is 500 when the
        // third argument is 2, and later 250 when it is 4, so that argument sets how fast the
        // ticker advances and how long it runs.
        TyDisplayActiveBean bean = new TyDisplayActiveBean(TyDeviceStateEnum.DEVICE_PROCESSING_STATE, false, 2, 0F);
        view.updateDeviceState(bean);
        // While processing, only the progress ring at index 4 is visible.
        assertEquals(4, visibleChild(view));
        ShadowLooper.idleMainLooper();
        assertEquals(500F, bean.getProcess(), 0.01F);
        // Advancing the clock one second lets the ticker run out and call the timeout listener.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(calls.contains("timeout"));
        // Clicking the progress ring gives "cancel".
        view.getChildAt(4).performClick();

        bean.setDeviceState(TyDeviceStateEnum.DEVICE_COMPLETE_STATE);
        view.updateDeviceState(bean);
        // The complete state resets the bean's progress to 0 and shows the child whose click gives
        // "edit".
        assertEquals(0F, bean.getProcess(), 0F);
        view.getChildAt(visibleChild(view)).performClick();
        bean.setDeviceState(TyDeviceStateEnum.DEVICE_FAIL_STATE);
        // A failure with a strong-bind error shows the strong-bind fail child at index 3, not the
        // plain fail child; clicking it gives "fail".
        bean.setStrongBindError(true);
        view.updateDeviceState(bean);
        assertEquals(3, visibleChild(view));
        view.getChildAt(3).performClick();
        bean.setDeviceState(TyDeviceStateEnum.DEVICE_RETRY_STATE);
        view.updateDeviceState(bean);
        // The retry state's visible child gives "retry", which completes the expected order of
        // callbacks.
        view.getChildAt(visibleChild(view)).performClick();
        assertEquals(List.of("add", "timeout", "cancel", "edit", "fail", "retry"), calls);

        // With the success edit button turned off, the complete state shows no child at all, so
        // visibleChild returns -1.
        view.setIsShowSuccessEditBtn(false);
        bean.setDeviceState(TyDeviceStateEnum.DEVICE_COMPLETE_STATE);
        view.updateDeviceState(bean);
        assertEquals(-1, visibleChild(view));

        // the view bound again to another bean being added, while its ticker runs
        TyDisplayActiveBean first = new TyDisplayActiveBean(TyDeviceStateEnum.DEVICE_PROCESSING_STATE, false, 2, 0F);
        // Binding the view to a new processing bean starts a ticker for it.
        view.updateDeviceState(first);
        ShadowLooper.idleMainLooper();
        TyDisplayActiveBean second = new TyDisplayActiveBean(TyDeviceStateEnum.DEVICE_PROCESSING_STATE, false, 4, 0F);
        view.updateDeviceState(second);
        ShadowLooper.idleMainLooper();
        // Rebinding to second moves the progress over to that bean: 250 after one idle with a
        // value of 4.
        assertEquals(250F, second.getProcess(), 0.01F);
        calls.clear();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Exactly one timeout fires over three seconds, so rebinding left a single ticker running
        // rather than one for each bean.
        assertEquals(List.of("timeout"), calls);
    }

    /** The one visible child, or -1 when none is. */
    private static int visibleChild(ViewGroup group) {
        // Starts at -1 so that a view with no visible child is reported as -1.
        int found = -1;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getVisibility() == View.VISIBLE) {
                // A second visible child fails here, because found is already set; the helper
                // therefore also asserts that at most one child shows.
                assertEquals(-1, found);
                found = i;
            }
        }
        return found;
    }
}
