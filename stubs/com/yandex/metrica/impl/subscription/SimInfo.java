// Stand-in for the Yandex AppMetrica SDK's SimInfo (the SDK is not served): what one SIM
// subscription reports.
package com.yandex.metrica.impl.subscription;

public final class SimInfo {

    public final Integer mcc;
    public final Integer mnc;
    public final boolean roaming;
    public final String carrier;

    public SimInfo(Integer mcc, Integer mnc, boolean roaming, String carrier) {
        this.mcc = mcc;
        this.mnc = mnc;
        this.roaming = roaming;
        this.carrier = carrier;
    }
}
