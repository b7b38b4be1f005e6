/*
 * Tests the group use-case models — CommonModel, SigMeshModel, RemoteControlMeshModel, and
 * RemoteControlZigBeeModel through GroupModelProxy — along with StandardBusiness, group statistics
 * and the DialogUtils dialogs, all backed by StandInCloud. setUp starts Backend, creates a home
 * with one room, makes it the current family and adds a Wi-Fi device whose id becomes the mesh id
 * of every device made by zigbee. Each test builds devices, fills a GroupBuilder, calls a model
 * and waits on a Got for the asynchronous answer, then checks the group stored in StandInCloud.
 * The builder is mutable input that models read on every call; the proxy also writes its computed
 * add and remove lists back into it, so later assertions read them from there.
 */
package com.tuya.smart.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.elvolio.supermarket.Backend;
import com.elvolio.supermarket.base.MyApplication;
import com.tuya.group_usecase_api.bean.GroupDeviceDetailBean;
import com.tuya.group_usecase_api.bean.MeshGroupFailBean;
import com.tuya.group_usecase_api.builder.GroupBuilder;
import com.tuya.group_usecase_api.core.GroupType;
import com.tuya.group_usecase_api.core.model.IGroupModel;
import com.tuya.group_usecase_api.core.result.CommonGroupResult;
import com.tuya.group_usecase_api.core.result.IGroupResult;
import com.tuya.group_usecase_api.core.result.MeshGroupResult;
import com.tuya.group_usecase_api.core.result.ProcessGroupResult;
import com.tuya.group_usecase_api.core.result.ZigbeeGroupResult;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.tuya.smart.group.usecase.business.StandardBusiness;
import com.tuya.smart.group.usecase.groupmodel.model.CommonModel;
import com.tuya.smart.group.usecase.groupmodel.model.RemoteControlMeshModel;
import com.tuya.smart.group.usecase.groupmodel.model.RemoteControlZigBeeModel;
import com.tuya.smart.group.usecase.groupmodel.model.SigMeshModel;
import com.tuya.smart.group.usecase.groupmodel.model.proxy.GroupModelProxy;
import com.tuya.smart.group.utils.DialogUtils;
import com.tuya.smart.home.sdk.StandInCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.device.bean.GroupRespBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.GroupDeviceBean;
import com.tuya.smart.statapi.StandInStatService;
import com.tuya.smart.statapi.StatService;
import com.tuya.smart.uispecs.component.ProgressUtils;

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
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class DeviceGroupsTest {

    /**
     * A fresh home for each test, created in setUp; every device here goes into its first room,
     * "Hall".
     */
    private HomeBean home;
    /**
     * Zigbee devices made by zigbee() use this device's id as their mesh id, which ties them to it
     * as their gateway.
     */
    private DeviceBean gateway;

    /** Every answer a callback got; error is the last error code. */
    static class Got<T> implements ITuyaDataCallback<T>, ITuyaResultCallback<T> {
        /**
         * Results in arrival order. Models that report progress deliver several, so those tests
         * wait on the size of this list.
         */
        final List<T> results = new ArrayList<>();
        /**
         * Set as "code:message" and overwritten by each later error; an empty code gives
         * ":message", as in commonModelErrorPaths.
         */
        String error;

        @Override
        public void onSuccess(T result) {
            results.add(result);
        }

        @Override
        public void onError(String errorCode, String errorMessage) {
            error = errorCode + ":" + errorMessage;
        }

        /**
         * Waits until a result or an error arrives, fails on an error, and returns the latest
         * result at that moment. When several results are expected, the wait can end after the
         * first, so those tests wait on results.size() instead.
         */
        T await() throws InterruptedException {
            Backend.await(() -> !results.isEmpty() || error != null);
            assertNull(error);
            return results.get(results.size() - 1);
        }

        String awaitError() throws InterruptedException {
            // Only an error ends this wait; a success alone does not.
            Backend.await(() -> error != null);
            return error;
        }
    }

    @Before
    public void setUp() throws Exception {
        MyApplication.init((MyApplication) RuntimeEnvironment.getApplication());
        Backend.start();
        // The last argument names the home's one room, which is what getBelongRoomName later
        // reports.
        home = StandInCloud.addHome("group-user", "Groups", "Hall");
        // Makes the new home the current family before any model runs.
        AbsBizBundleFamilyService family = MicroContext.getServiceManager()
                .findServiceByInterface(AbsBizBundleFamilyService.class.getName());
        family.shiftCurrentFamily(home.getHomeId(), home.getName());
        // The gateway has no category, is not standard and uses the wifi node type.
        gateway = device("Gateway", "gw", null, false, "wifi", null, null);
    }

    private DeviceBean device(String name, String productId, String category, boolean standard, String nodeType,
                              String meshId, String nodeId) {
        // Every device is added to the home's first room with an empty schema and no extra
        // properties.
        DeviceBean device = StandInCloud.addDevice(home, home.getRooms().get(0), name, "[]", Collections.emptyMap());
        // Arguments in order: product id, category, standard flag, node type, mesh id, node id;
        // the models filter their candidates on these.
        device.setNetwork(productId, category, standard, nodeType, meshId, nodeId);
        return device;
    }

    private DeviceBean zigbee(String name, String productId, boolean standard) {
        // Zigbee devices have category "cz" and the gateway's id as mesh id, so only devices under
        // that gateway are offered together.
        return device(name, productId, "cz", standard, "zigbee", gateway.getDevId(), null);
    }

    /**
     * The builder takes the device's id, product and mesh id; a group id of 0 is used when
     * creating, and an existing id when editing.
     */
    private GroupBuilder builder(DeviceBean device, long groupId) {
        GroupBuilder builder = new GroupBuilder();
        builder.setDevId(device.getDevId());
        builder.setProductId(device.getProductId());
        builder.setMeshId(device.getMeshId());
        builder.setGroupId(groupId);
        builder.setGroupName("Group");
        return builder;
    }

    private static List<String> ids(List<DeviceBean> devices) {
        return devices.stream().map(DeviceBean::getDevId).collect(Collectors.toList());
    }

    /**
     * Device ids of the rows marked checked, which are the group's current members.
     */
    private static List<String> checked(List<GroupDeviceDetailBean> rows) {
        return rows.stream().filter(GroupDeviceDetailBean::isChecked).map(r -> r.getDeviceBean().getDevId())
                .collect(Collectors.toList());
    }

    /**
     * Device ids of all offered rows, checked or not.
     */
    private static List<String> listed(List<GroupDeviceDetailBean> rows) {
        return rows.stream().map(r -> r.getDeviceBean().getDevId()).collect(Collectors.toList());
    }

    @Test
    public void standardGroupListsProductDevicesUnderGatewayAndIsMade() throws Exception {
        DeviceBean a = zigbee("A", "pz", true);
        DeviceBean b = zigbee("B", "pz", true);
        // A zigbee device of another product ("px") under the same gateway, which must not be
        // listed below.
        zigbee("Other product", "px", true);
        StandardBusiness business = new StandardBusiness();

        Got<GroupRespBean> made = new Got<>();
        // Creates a standard zigbee group of product pz under the gateway with only a as its
        // member; the listener adapts the callbacks into the Got.
        business.createZigbeeStandardGroup(home.getHomeId(), "Lights", "pz", gateway.getDevId(),
                Collections.singletonList(a.getDevId()), new Business.ResultListener<GroupRespBean>() {
                    @Override
                    public void onFailure(BusinessResponse response, GroupRespBean result, String api) {
                        made.onError(response.errorCode, response.errorMsg);
                    }

                    @Override
                    public void onSuccess(BusinessResponse response, GroupRespBean result, String api) {
                        // A successful response carries a positive timestamp t.
                        assertTrue(response.t > 0);
                        made.onSuccess(result);
                    }
                });
        GroupRespBean group = made.await();
        // The group's owner is the home, and it gets a local id.
        assertEquals(home.getHomeId(), group.getOwnerId());
        assertNotNull(group.getLocalId());

        Got<List<GroupDeviceBean>> list = new Got<>();
        business.queryGroupDeviceList(home.getHomeId(), "pz", group.getId(), gateway.getDevId(), list);
        List<GroupDeviceBean> rows = list.await();
        // The product query lists both pz devices under the gateway and leaves out the px device.
        // Only a, the member, is checked.
        assertEquals(Arrays.asList(a.getDevId(), b.getDevId()),
                rows.stream().map(r -> r.getDeviceBean().getDevId()).collect(Collectors.toList()));
        assertTrue(rows.get(0).isChecked());
        assertFalse(rows.get(1).isChecked());

        Got<List<GroupDeviceBean>> unknownHome = new Got<>();
        // An unknown home id gives an error whose code starts with HOME_NOT_EXIST.
        business.queryGroupDeviceList(-5, "pz", -1, gateway.getDevId(), unknownHome);
        assertTrue(unknownHome.awaitError().startsWith("HOME_NOT_EXIST"));
    }

    @Test
    public void commonModelMakesAndSavesWifiGroup() throws Exception {
        DeviceBean w1 = device("W1", "pw", null, false, "wifi", null, null);
        DeviceBean w2 = device("W2", "pw", null, false, "wifi", null, null);
        GroupBuilder builder = builder(w1, 0);
        Got<List<GroupDeviceDetailBean>> offered = new Got<>();
        new CommonModel(builder).queryDevices(offered);
        // For Wi-Fi devices the offer is every device of the same product in the home, the
        // builder's own device included, and each row names its room.
        assertEquals(ids(Arrays.asList(w1, w2)), listed(offered.await()));
        assertEquals("Hall", offered.await().get(0).getBelongRoomName());

        // createGroup takes the add list as the members and answers with a CommonGroupResult
        // holding the new id.
        builder.setAddBeans(Arrays.asList(w1, w2));
        Got<IGroupResult> made = new Got<>();
        new CommonModel(builder).createGroup(made);
        long groupId = ((CommonGroupResult) made.await()).getGroupId();
        assertEquals(ids(Arrays.asList(w1, w2)), StandInCloud.findGroup(groupId).getDevIds());

        GroupBuilder edit = builder(w1, groupId);
        CommonModel model = new CommonModel(edit);
        Got<List<GroupDeviceDetailBean>> members = new Got<>();
        model.queryDevicesByGroup(members);
        assertEquals(ids(Arrays.asList(w1, w2)), checked(members.await()));
        // Saving a Wi-Fi group keeps exactly allSelectedBeans as its members, so w1 drops out.
        edit.setAllSelectedBeans(Collections.singletonList(w2));
        Got<IGroupResult> saved = new Got<>();
        model.saveGroup(saved);
        saved.await();
        assertEquals(Collections.singletonList(w2.getDevId()), StandInCloud.findGroup(groupId).getDevIds());
    }

    @Test
    public void commonModelMakesAndEditsZigbeeStandardGroupThroughGateway() throws Exception {
        DeviceBean a = zigbee("A", "pz", true);
        DeviceBean b = zigbee("B", "pz", true);
        DeviceBean c = zigbee("C", "pz", true);
        // Same product, but under a gateway that is not in the home, so it is never offered and
        // fails if added.
        DeviceBean elsewhere = device("Elsewhere", "pz", "cz", true, "zigbee", "other-gateway", null);
        GroupBuilder builder = builder(a, 0);
        CommonModel model = new CommonModel(builder);
        Got<List<GroupDeviceDetailBean>> offered = new Got<>();
        model.queryDevices(offered);
        assertEquals(ids(Arrays.asList(a, b, c)), listed(offered.await()));

        // Asking to add all three leaves elsewhere in the add-fail list; a and b join a group
        // marked standard.
        builder.setAddBeans(Arrays.asList(a, b, elsewhere));
        builder.setAllSelectedBeans(Arrays.asList(a, b, elsewhere));
        Got<IGroupResult> made = new Got<>();
        model.createGroup(made);
        ZigbeeGroupResult result = (ZigbeeGroupResult) made.await();
        assertEquals(Collections.singletonList(elsewhere.getDevId()), result.getAddFailList());
        GroupBean group = StandInCloud.findGroup(result.getGroupId());
        assertTrue(group.isStandard());
        assertEquals(ids(Arrays.asList(a, b)), group.getDevIds());

        GroupBuilder edit = builder(a, group.getId());
        CommonModel editor = new CommonModel(edit);
        Got<List<GroupDeviceDetailBean>> members = new Got<>();
        editor.queryDevicesByGroup(members);
        assertEquals(ids(Arrays.asList(a, b)), checked(members.await()));
        // Editing adds c and removes b. The GroupBean fetched earlier reflects the save, so the
        // stored group is updated in place.
        edit.setAddBeans(Collections.singletonList(c));
        edit.setRemoveBeans(Collections.singletonList(b));
        edit.setAllSelectedBeans(Arrays.asList(a, c));
        Got<IGroupResult> saved = new Got<>();
        editor.saveGroup(saved);
        assertTrue(((ZigbeeGroupResult) saved.await()).getDelFailList().isEmpty());
        assertEquals(ids(Arrays.asList(a, c)), group.getDevIds());

        // through a gateway that has gone, the device to add never joins and is not saved
        edit.setMeshId("gone-gateway");
        edit.setAddBeans(Collections.singletonList(b));
        edit.setRemoveBeans(Collections.singletonList(c));
        edit.setAllSelectedBeans(Arrays.asList(a, b));
        Got<IGroupResult> notAdded = new Got<>();
        editor.saveGroup(notAdded);
        // b is the only add failure, and the membership stays a and c.
        assertEquals(Collections.singletonList(b.getDevId()), ((ZigbeeGroupResult) notAdded.await()).getAddFailList());
        assertEquals(ids(Arrays.asList(a, c)), group.getDevIds());
    }

    @Test
    public void commonModelMakesZigbeeGroupOfNonStandardProduct() throws Exception {
        // The same flow with a non-standard product yields a group whose isStandard() is false.
        DeviceBean n = zigbee("N", "pn", false);
        GroupBuilder builder = builder(n, 0);
        CommonModel model = new CommonModel(builder);
        Got<List<GroupDeviceDetailBean>> offered = new Got<>();
        model.queryDevices(offered);
        assertEquals(Collections.singletonList(n.getDevId()), listed(offered.await()));
        builder.setAddBeans(Collections.singletonList(n));
        builder.setAllSelectedBeans(Collections.singletonList(n));
        Got<IGroupResult> made = new Got<>();
        model.createGroup(made);
        GroupBean group = StandInCloud.findGroup(((ZigbeeGroupResult) made.await()).getGroupId());
        assertFalse(group.isStandard());
        assertEquals(Collections.singletonList(n.getDevId()), group.getDevIds());
    }

    @Test
    public void commonModelErrorPaths() throws Exception {
        // An unknown device id and group id -7: both queries and the create report errors with an
        // empty code, which is why each error string starts with ":".
        GroupBuilder unknown = new GroupBuilder();
        unknown.setDevId("no-such-device");
        unknown.setGroupId(-7);
        Got<List<GroupDeviceDetailBean>> noDevice = new Got<>();
        new CommonModel(unknown).queryDevices(noDevice);
        assertEquals(":device is null", noDevice.awaitError());
        Got<List<GroupDeviceDetailBean>> noGroup = new Got<>();
        new CommonModel(unknown).queryDevicesByGroup(noGroup);
        assertEquals(":group is null", noGroup.awaitError());
        Got<IGroupResult> notMade = new Got<>();
        new CommonModel(unknown).createGroup(notMade);
        assertEquals(":device is null", notMade.awaitError());
    }

    @Test
    public void sigMeshGroupOffersSameVendorDevicesAndSavesThroughMesh() throws Exception {
        // The category begins with a vendor prefix: "1234a" and "1234b" match vendor "1234", and
        // "5678" does not. away matches but is in mesh sm2, not sm1.
        DeviceBean l1 = device("L1", "pl", "1234a", false, "sigmesh", "sm1", "0001");
        DeviceBean l2 = device("L2", "pl", "1234b", false, "sigmesh", "sm1", "0002");
        device("Other vendor", "pl", "5678", false, "sigmesh", "sm1", "0003");
        DeviceBean away = device("Other mesh", "pl", "1234", false, "sigmesh", "sm2", "0001");
        GroupBuilder builder = builder(l1, 0);
        builder.setVendorId("1234");
        SigMeshModel model = new SigMeshModel(builder);
        Got<List<GroupDeviceDetailBean>> offered = new Got<>();
        model.queryDevices(offered);
        // Only same-mesh devices of the given vendor are offered: l1 and l2.
        assertEquals(ids(Arrays.asList(l1, l2)), listed(offered.await()));

        builder.setAddBeans(Arrays.asList(l1, l2, away));
        Got<IGroupResult> made = new Got<>();
        model.createGroup(made);
        // Creating delivers four results: the third is a progress result with process 3, and the
        // fourth is the final MeshGroupResult.
        Backend.await(() -> made.results.size() == 4);
        assertEquals(3, ((ProcessGroupResult) made.results.get(2)).getProcess());
        MeshGroupResult result = (MeshGroupResult) made.results.get(3);
        // away, being in another mesh, is the only failure; l1 and l2 are stored as members.
        assertEquals(away.getDevId(), result.getFailList().get(0).getDevId());
        assertEquals(ids(Arrays.asList(l1, l2)), StandInCloud.findGroup(result.getGroupId()).getDevIds());

        Got<List<GroupDeviceDetailBean>> members = new Got<>();
        model.queryDevicesByGroup(members);
        assertEquals(ids(Arrays.asList(l1, l2)), checked(members.await()));
        builder.setAddBeans(Collections.emptyList());
        builder.setRemoveBeans(Collections.singletonList(l2));
        Got<IGroupResult> saved = new Got<>();
        model.saveGroup(saved);
        // A save delivers two results, the second being the final MeshGroupResult; removing l2
        // leaves only l1.
        Backend.await(() -> saved.results.size() == 2);
        assertTrue(((MeshGroupResult) saved.results.get(1)).getFailList().isEmpty());
        assertEquals(Collections.singletonList(l1.getDevId()), StandInCloud.findGroup(result.getGroupId()).getDevIds());
    }

    @Test
    public void meshRemoteControlGroupQueriesLocallyAndFromServer() throws Exception {
        // A remote and two lamps in mesh bm1, all with categories starting with vendor 1234; l2
        // alone has product "pq".
        DeviceBean remote = device("Remote", "pr", "1234r", false, "blemesh", "bm1", "0009");
        DeviceBean l1 = device("L1", "pl", "1234a", false, "blemesh", "bm1", "0001");
        DeviceBean l2 = device("L2", "pq", "1234b", false, "blemesh", "bm1", "0002");
        GroupBuilder builder = builder(remote, 0);
        builder.setLocalId("8001");
        builder.setVendorId("1234");
        RemoteControlMeshModel model = new RemoteControlMeshModel(builder);
        Got<List<GroupDeviceDetailBean>> local = new Got<>();
        // With no mesh type set, the query is local: every same-mesh device of the vendor, the
        // remote included, with none checked because the group has no members yet.
        model.queryDevicesByGroup(local);
        assertEquals(ids(Arrays.asList(remote, l1, l2)), listed(local.await()));
        assertTrue(checked(local.await()).isEmpty());

        builder.setAddBeans(Collections.singletonList(l1));
        builder.setRemoveBeans(Collections.emptyList());
        Got<IGroupResult> saved = new Got<>();
        model.saveGroup(saved);
        Backend.await(() -> saved.results.size() == 2);
        assertTrue(((MeshGroupResult) saved.results.get(1)).getFailList().isEmpty());
        Got<List<GroupDeviceDetailBean>> again = new Got<>();
        model.queryDevicesByGroup(again);
        // After l1 is saved into the group, a fresh query shows it checked.
        assertEquals(Collections.singletonList(l1.getDevId()), checked(again.await()));

        // With TYPE_PCC the query goes to the server, filtered by the product ids in the pcc list,
        // so only l2 ("pq") is listed.
        builder.setMeshType(RemoteControlMeshModel.TYPE_PCC);
        builder.setPccList(Collections.singletonList("pq"));
        Got<List<GroupDeviceDetailBean>> server = new Got<>();
        model.queryDevicesByGroup(server);
        assertEquals(Collections.singletonList(l2.getDevId()), listed(server.await()));

        // With neither the pcc type nor a vendor id set, the query fails with ":parameter error".
        builder.setMeshType("");
        builder.setVendorId(null);
        Got<List<GroupDeviceDetailBean>> noVendor = new Got<>();
        model.queryDevicesByGroup(noVendor);
        assertEquals(":parameter error", noVendor.awaitError());
    }

    @Test
    public void proxyWorksOutAddsAndRemovesAndAddsZigbeeRemoteItself() throws Exception {
        // A zigbee remote under the gateway, with category "ykq". The code list names the
        // categories in play: "cz" for the lamps and "ykq" for the remote.
        DeviceBean remote = device("Remote", "pr", "ykq", false, "zigbee", gateway.getDevId(), null);
        DeviceBean a = zigbee("A", "pz", false);
        DeviceBean b = zigbee("B", "pz", false);
        GroupBuilder builder = builder(remote, 0);
        builder.setLocalId("5001");
        builder.setCodeList(Arrays.asList("cz", "ykq"));
        IGroupModel proxy = new GroupModelProxy(new RemoteControlZigBeeModel(builder), GroupType.REMOTE_CONTROL_ZIGBEE,
                builder);
        Got<List<GroupDeviceDetailBean>> offered = new Got<>();
        proxy.queryDevices(offered);
        // The offer leaves out the remote itself and lists only a and b.
        assertEquals(ids(Arrays.asList(a, b)), listed(offered.await()));

        builder.setAllSelectedBeans(Collections.singletonList(a));
        // isDataEmpty is false while the selection differs from the current members.
        assertFalse(((GroupModelProxy) proxy).isDataEmpty());
        Got<IGroupResult> saved = new Got<>();
        proxy.saveGroup(saved);
        // The proxy turns the selection into the add list and appends the remote itself, giving
        // [a, remote]; the result carries the builder's local id.
        assertEquals("5001", ((ZigbeeGroupResult) saved.await()).getLocalId());
        assertEquals(ids(Arrays.asList(a, remote)), ids(builder.getAddBeans()));

        Got<List<GroupDeviceDetailBean>> members = new Got<>();
        proxy.queryDevicesByGroup(members);
        assertEquals(Collections.singletonList(a.getDevId()), checked(members.await()));
        // After the member query, the selection equals the members, so isDataEmpty turns true and
        // a save has nothing to do: a ProcessGroupResult with total 0.
        assertTrue(((GroupModelProxy) proxy).isDataEmpty());
        Got<IGroupResult> unchanged = new Got<>();
        proxy.saveGroup(unchanged);
        assertEquals(0, ((ProcessGroupResult) unchanged.await()).getTotal());

        // Selecting b instead of a makes the proxy add b and the remote and remove a.
        builder.setAllSelectedBeans(Collections.singletonList(b));
        Got<IGroupResult> swapped = new Got<>();
        proxy.saveGroup(swapped);
        swapped.await();
        assertEquals(ids(Arrays.asList(b, remote)), ids(builder.getAddBeans()));
        assertEquals(Collections.singletonList(a.getDevId()), ids(builder.getRemoveBeans()));

        builder.setMeshId("gone-gateway");
        Got<IGroupResult> notAdded = new Got<>();
        proxy.saveGroup(notAdded);
        // Through a gateway that has gone, both adds fail.
        assertEquals(ids(Arrays.asList(b, remote)), ((ZigbeeGroupResult) notAdded.await()).getAddFailList());
    }

    @Test
    public void groupStatisticsGoThroughStatService() throws Exception {
        DeviceBean a = zigbee("A", "pz", true);
        StandInStatService stats = MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        // Events recorded before this test are skipped by indexing from this count.
        int before = stats.getEvents().size();
        new CommonModel(builder(a, 0)).createGroup(new Got<>());
        Map<String, Object> event = stats.getEvents().get(before).getValue();
        assertEquals(a.getDevId(), event.get("devId"));
        assertEquals(true, event.get("standard"));
        // Creating a standard zigbee group records standard=true and groupType 2, along with the
        // device id.
        assertEquals(2, event.get("groupType"));

        GroupBean wifiGroup = StandInCloud.addGroup(home, "Plain");
        // Saving a plainly added group records standard=false and groupType 0.
        new CommonModel(builder(a, wifiGroup.getId())).saveGroup(new Got<>());
        event = stats.getEvents().get(before + 1).getValue();
        assertEquals(false, event.get("standard"));
        assertEquals(0, event.get("groupType"));
    }

    @Test
    public void failedDeviceDialogAndHelpLookup() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<MeshGroupFailBean> fails = new ArrayList<>(
                Collections.singletonList(new MeshGroupFailBean("d1", "Lamp", "DEVICE_NOT_IN_MESH")));
        List<Boolean> outcome = new ArrayList<>();
        // The dialog lists each failed device in a RecyclerView. Its callback gets true from the
        // positive button when the third argument is 3, and false from button1 when it is 1,
        // giving the order true, false.
        AlertDialog dialog = (AlertDialog) DialogUtils.INSTANCE.operateGroupFail(activity, fails, 3, ok -> {
            outcome.add(ok);
            return kotlin.Unit.INSTANCE;
        });
        RecyclerView list = (RecyclerView) shadowOf(dialog).getView();
        assertEquals(1, list.getAdapter().getItemCount());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DialogUtils.INSTANCE.operateGroupFail(activity, fails, 1, ok -> {
            outcome.add(ok);
            return kotlin.Unit.INSTANCE;
        }).findViewById(android.R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(true, false), outcome);

        // Signed out, the mesh help dialog's positive button only shows a "not signed in" toast.
        TuyaHomeSdk.getUserInstance().logout(new ILogoutCallback() {
            public void onSuccess() {
            }

            public void onError(String code, String error) {
            }
        });
        ShadowLooper.idleMainLooper();
        DialogUtils.INSTANCE.showMeshHelpPageDialog(activity);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("not signed in", ShadowToast.getTextOfLatestToast());

        // Signing back in as the home's user lets the same button open the mesh FAQ page with
        // ACTION_VIEW.
        TuyaHomeSdk.getUserInstance().loginOrRegisterWithUid("86", "group-user", "pw", new ILoginCallback() {
            public void onSuccess(User user) {
            }

            public void onError(String code, String error) {
            }
        });
        ShadowLooper.idleMainLooper();
        DialogUtils.INSTANCE.showMeshHelpPageDialog(activity);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals("https://standin.invalid/faq/mesh2", help.getDataString());
        // No progress view tagged ProgressUtils.TAG is left under the content once the page has
        // opened.
        assertNull(activity.findViewById(android.R.id.content).findViewWithTag(ProgressUtils.TAG));
    }
}
