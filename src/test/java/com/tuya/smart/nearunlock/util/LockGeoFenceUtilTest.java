/*
 * Tests three parts of LockGeoFenceUtil. Request ids join biz id, home id, dev id, a fixed "n",
 * entity id and uid with underscores; the test also filters and splits them. Beacon timing
 * measures a per-lock window from a recorded start time. The uuid-to-device map is kept as JSON in
 * preferences under "uuidToDevId", and each test writes that JSON directly to act as data left by
 * an earlier run.
 */
package com.tuya.smart.nearunlock.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elvolio.supermarket.base.MyApplication;
import com.tuya.smart.android.base.utils.PreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LockGeoFenceUtilTest {

    /**
     * Runs before each test so the application is set before any preference-backed call below.
     */
    @Before
    public void setUp() {
        MyApplication.init((MyApplication) RuntimeEnvironment.getApplication());
    }

    @Test
    public void requestIdsAreBuiltFilteredAndSplit() {
        // The six parts appear in order biz_home_dev_n_entity_uid, so "blelock", 12, "d1", "e1",
        // "u1" gives "blelock_12_d1_n_e1_u1".
        String id = LockGeoFenceUtil.getRequestId("blelock", 12, "d1", "e1", "u1");
        assertEquals("blelock_12_d1_n_e1_u1", id);
        assertTrue(LockGeoFenceUtil.filterRequestId(id));
        assertTrue(LockGeoFenceUtil.filterRequestIdByEntityId(id, "e1"));
        assertTrue(LockGeoFenceUtil.filterRequestIdByDevId(id, "d1"));
        assertTrue(LockGeoFenceUtil.filterRequestIdByHomeId(id, 12));
        assertFalse(LockGeoFenceUtil.filterRequestIdByEntityId(id, "e2"));
        assertFalse(LockGeoFenceUtil.filterRequestIdByDevId(id, "d2"));
        assertFalse(LockGeoFenceUtil.filterRequestIdByHomeId(id, 13));
        // filterRequestId rejects another biz id ("camera"). It also rejects a dev id holding an
        // underscore, because "d_1" turns the id into seven parts instead of six.
        assertFalse(LockGeoFenceUtil.filterRequestId(LockGeoFenceUtil.getRequestId("camera", 12, "d1", "e1", "u1")));
        assertFalse(LockGeoFenceUtil.filterRequestId(LockGeoFenceUtil.getRequestId("blelock", 12, "d_1", "e1", "u1")));

        Map<String, String> parts = LockGeoFenceUtil.splitRequestId(id);
        assertEquals("blelock", parts.get(LockGeoFenceUtil.KEY_BIZ_ID));
        assertEquals("12", parts.get(LockGeoFenceUtil.KEY_HOME_ID));
        assertEquals("d1", parts.get(LockGeoFenceUtil.KEY_DEV_ID));
        assertEquals("n", parts.get(LockGeoFenceUtil.KEY_DEV_TYPE));
        assertEquals("e1", parts.get(LockGeoFenceUtil.KEY_ENTITY_ID));
        assertEquals("u1", parts.get(LockGeoFenceUtil.KEY_UID));
        // Too few parts (three here) and a null id both give an empty map, not null.
        assertTrue(LockGeoFenceUtil.splitRequestId("blelock_12_d1").isEmpty());
        assertTrue(LockGeoFenceUtil.splitRequestId(null).isEmpty());
    }

    @Test
    public void beaconTimingRunsOnTheLocksActiveTime() {
        // Start times are set relative to now, giving a 30 s window. 12 s elapsed leaves just
        // under 18 s, and the lower bound of 17 s allows for time the test itself takes. 31 s
        // elapsed is over the window, so the time left is negative.
        long now = System.currentTimeMillis();
        LockGeoFenceUtil.updateBeaconMonitorStartTime("lockA", now - 12_000);
        assertFalse(LockGeoFenceUtil.beaconStartDealOverTime("lockA"));
        long left = LockGeoFenceUtil.beaconStartDealLeftTime("lockA");
        assertTrue(String.valueOf(left), left <= 18_000 && left > 17_000);

        LockGeoFenceUtil.updateBeaconMonitorStartTime("lockB", now - 31_000);
        assertTrue(LockGeoFenceUtil.beaconStartDealOverTime("lockB"));
        assertTrue(LockGeoFenceUtil.beaconStartDealLeftTime("lockB") < 0);
        // lockA is still within its window after lockB is set, so start times are kept per lock.
        assertFalse(LockGeoFenceUtil.beaconStartDealOverTime("lockA"));
    }

    @Test
    public void uuidToDeviceMappingIsKeptAcrossRestarts() {
        // what an earlier run of the app left in the preferences
        PreferencesUtil.set("uuidToDevId", "{\"uuid-old\":\"devOld\"}");

        // Saving adds to the stored JSON rather than replacing it, so "uuid-old" from the
        // preferences is still found.
        LockGeoFenceUtil.saveDevInfo("uuid-new", "devNew");
        assertEquals("devOld", LockGeoFenceUtil.getLocalDevId("uuid-old"));
        assertEquals("devNew", LockGeoFenceUtil.getLocalDevId("uuid-new"));
        assertEquals("uuid-old", LockGeoFenceUtil.getLocalDevUuid("devOld"));
        // A missing uuid gives null from getLocalDevId, while a missing device gives "" from
        // getLocalDevUuid.
        assertNull(LockGeoFenceUtil.getLocalDevId("uuid-none"));
        assertEquals("", LockGeoFenceUtil.getLocalDevUuid("devNone"));

        LockGeoFenceUtil.setDevInGeoFenceNearUnlockDealStatus("devNew", true);
        assertTrue(LockGeoFenceUtil.isDevNearUnlockInDealingStatus("devNew"));
        // Clearing one device removes both its dealing flag and its uuid entry, and leaves other
        // devices in place.
        LockGeoFenceUtil.clearDevNearUnlockInfo("devNew");
        assertFalse(LockGeoFenceUtil.isDevNearUnlockInDealingStatus("devNew"));
        assertNull(LockGeoFenceUtil.getLocalDevId("uuid-new"));
        assertEquals("devOld", LockGeoFenceUtil.getAllNearUnlockInfo().get("uuid-old"));

        // After a full clear, the whole map is null and getLocalDevId answers "" rather than null,
        // unlike the missing-uuid case above.
        LockGeoFenceUtil.clearAllNearUnlockInfo();
        assertNull(LockGeoFenceUtil.getAllNearUnlockInfo());
        assertEquals("", LockGeoFenceUtil.getLocalDevId("uuid-old"));

        // a new run that clears one of the devices an earlier run stored
        PreferencesUtil.set("uuidToDevId", "{\"uuid-a\":\"devA\",\"uuid-b\":\"devB\"}");
        // Clearing must also work on a map read straight from preferences, with no saveDevInfo
        // call in this run.
        LockGeoFenceUtil.clearDevNearUnlockInfo("devA");
        assertEquals(Map.of("uuid-b", "devB"), LockGeoFenceUtil.getAllNearUnlockInfo());
    }
}
