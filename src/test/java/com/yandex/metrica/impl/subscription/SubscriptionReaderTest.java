/*
 * Checks that SubscriptionReader.getActiveSubscriptions turns the SubscriptionManager's active
 * subscriptions into SimInfo values, with Robolectric's shadow supplying them. Three states are
 * covered in order: no subscriptions, two subscriptions, and READ_PHONE_STATE withdrawn. In the
 * last state the call must return an empty list instead of throwing.
 */
package com.yandex.metrica.impl.subscription;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.SubscriptionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionReaderTest {

    @Test
    public void listsTheActiveSubscriptions() {
        Context context = RuntimeEnvironment.getApplication();
        // With no subscription set, the result is an empty list, not null.
        assertTrue(SubscriptionReader.getActiveSubscriptions(context).isEmpty());

        ShadowSubscriptionManager manager = shadowOf(context.getSystemService(SubscriptionManager.class));
        // The first subscription has MCC "310", MNC "260" and a carrier name. The second only sets
        // data roaming to 1 and leaves the rest at their defaults.
        manager.setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).setMcc("310").setMnc("260").setCarrierName("Home").buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(2).setDataRoaming(1).buildSubscriptionInfo());
        List<SimInfo> sims = SubscriptionReader.getActiveSubscriptions(context);
        assertEquals(2, sims.size());
        // The MCC and MNC strings come back as Integers, so "310" becomes 310.
        assertEquals(Integer.valueOf(310), sims.get(0).mcc);
        assertEquals(Integer.valueOf(260), sims.get(0).mnc);
        assertFalse(sims.get(0).roaming);
        assertEquals("Home", sims.get(0).carrier);
        // A data roaming value of 1 maps to roaming true, while the first subscription's default
        // maps to false.
        assertTrue(sims.get(1).roaming);

        // Without READ_PHONE_STATE the service refuses, and the list is empty.
        manager.setReadPhoneStatePermission(false);
        assertTrue(SubscriptionReader.getActiveSubscriptions(context).isEmpty());
    }
}
