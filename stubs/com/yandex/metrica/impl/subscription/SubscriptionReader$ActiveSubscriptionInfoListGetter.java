// Stand-in for the Yandex AppMetrica SDK's getter of the active subscription list (the SDK is not
// served). A top-level class under the name the caller uses.
package com.yandex.metrica.impl.subscription;

import android.annotation.TargetApi;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import java.util.List;

import kotlin.jvm.functions.Function1;

@TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
public final class SubscriptionReader$ActiveSubscriptionInfoListGetter
        implements Function1<SubscriptionManager, List<SubscriptionInfo>> {

    public static final SubscriptionReader$ActiveSubscriptionInfoListGetter INSTANCE =
            new SubscriptionReader$ActiveSubscriptionInfoListGetter();

    private SubscriptionReader$ActiveSubscriptionInfoListGetter() {
    }

    @Override
    public List<SubscriptionInfo> invoke(SubscriptionManager subscriptionManager) {
        return subscriptionManager.getActiveSubscriptionInfoList();
    }
}
