// Stand-in for the Yandex AppMetrica SDK's AndroidUtils (the SDK is not served), doing the work
// with the platform's own API.
package com.yandex.metrica.impl.subscription;

import android.content.Context;
import android.os.Build;

import kotlin.jvm.functions.Function1;

public final class AndroidUtils {

    private AndroidUtils() {
    }

    /**
     * Looks up the system service by name and, when it is there, applies the getter to it. Any
     * throwable on the way (a missing permission, for one) gives null. whatFor and serviceLabel
     * only describe the call.
     */
    @SuppressWarnings("unchecked")
    public static <S, R> R accessSystemServiceSafely(Function1<S, R> getter, Context context,
            String serviceName, String whatFor, String serviceLabel) {
        try {
            Object service = context.getSystemService(serviceName);
            return service != null ? getter.invoke((S) service) : null;
        } catch (Throwable t) {
            return null;
        }
    }

    public static boolean isApiAchieved(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }
}
