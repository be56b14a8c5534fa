/*
 * Reads the device's active SIM subscriptions from the telephony subscription service and turns
 * each into a SimInfo with MCC, MNC, a data-roaming flag and the carrier name. The service is
 * reached through AndroidUtils.accessSystemServiceSafely with a getter object, and a null list
 * from it becomes an empty result.
 */
package com.yandex.metrica.impl.subscription;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;

import com.yandex.metrica.DoNotInline;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

@DoNotInline
@TargetApi(Build.VERSION_CODES.M)
public final class SubscriptionReader {

    public static final SubscriptionReader INSTANCE = new SubscriptionReader();

    private SubscriptionReader() {}

    public static final List<SimInfo> getActiveSubscriptions(Context context) {
        final List list = (List) AndroidUtils.accessSystemServiceSafely(
            SubscriptionReader$ActiveSubscriptionInfoListGetter.INSTANCE,
            context,
            "telephony_subscription_service",
            "getting active subcription info list",
            "SubscriptionManager");
        // Presized to the number of subscriptions, since collectionSizeOrDefault returns a
        // collection's own size.
        List result = list != null ? new ArrayList<SimInfo>(CollectionsKt.collectionSizeOrDefault(list, 10)) : null;
        if (list != null) {
            for (SubscriptionInfo subscriptionInfo : (List<SubscriptionInfo>) list) {
                CharSequence carrierName;
                result.add(
                    new SimInfo(
                        AndroidUtils.isApiAchieved(Build.VERSION_CODES.Q) ? SubscriptionInfoCompat29.getMcc(subscriptionInfo) : Integer.valueOf(subscriptionInfo.getMcc()),
                        AndroidUtils.isApiAchieved(Build.VERSION_CODES.Q) ? SubscriptionInfoCompat29.getMnc(subscriptionInfo) : Integer.valueOf(subscriptionInfo.getMnc()),
                        subscriptionInfo.getDataRoaming() == 1,
                        (carrierName = subscriptionInfo.getCarrierName()) != null ? carrierName.toString() : null));
            }
        }
        // Callers never get null: a missing list yields an empty immutable list.
        return result != null ? result : CollectionsKt.emptyList();
    }
}
