/*
 * Robolectric test of ChannelRegister.registChannel. For each name it checks, through each push
 * SDK's token getter, which channels have been started. "NONE" and "apns" must start none of them.
 * Each listed name must start only its own channel. Since registrations add up, after name i
 * exactly tokens 0..i are set. "TuyaPushAggregation" must turn on aggregation for TuyaPushClient,
 * with a token.
 */
package com.tuya.smart.push.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elvolio.supermarket.base.MyApplication;
import com.google.firebase.messaging.FirebaseMessaging;
import com.heytap.msp.push.HeytapPushManager;
import com.huawei.hms.push.HmsMessaging;
import com.tuya.smart.android.push.TuyaPushClient;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class ChannelRegisterTest {

    @Test
    public void eachChannelNameReachesOnlyThatChannel() {
        MyApplication.init((MyApplication) RuntimeEnvironment.getApplication());
        List<Supplier<String>> tokens = Arrays.asList(FirebaseMessaging::getToken, HmsMessaging::getToken,
                TuyaPushClient::getToken, HeytapPushManager::getToken, PushClient::getToken, MiPushClient::getToken);
        // Names line up by index with tokens, so names[i] must start exactly tokens.get(i).
        String[] names = {"fcm", "hw", "TYPush", "oppo", "vivo", "xiaomi"};

        ChannelRegister.registChannel("NONE");
        ChannelRegister.registChannel("apns");
        for (Supplier<String> token : tokens) {
            assertNull(token.get());
        }
        for (int i = 0; i < names.length; i++) {
            ChannelRegister.registChannel(names[i]);
            for (int j = 0; j < tokens.size(); j++) {
                // The failure message reads like "hw -> oppo". Channels registered earlier keep
                // their tokens, hence j <= i.
                assertEquals(names[i] + " -> " + names[j], j <= i, tokens.get(j).get() != null);
            }
        }
        assertFalse(TuyaPushClient.isAggregated());
        ChannelRegister.registChannel("TuyaPushAggregation");
        assertTrue(TuyaPushClient.isAggregated());
        assertNotNull(TuyaPushClient.getToken());
    }
}
