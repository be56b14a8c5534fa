// Stand-in for the com.zipoapps premium-helper SDK's PremiumHelper (the SDK is not served).
// Answers unpaid: T() is false unless a test calls setPremiumForTest.
package com.zipoapps.premiumhelper;

import android.app.Application;

import androidx.annotation.VisibleForTesting;
import androidx.appcompat.app.AppCompatActivity;

import com.zipoapps.premiumhelper.configuration.appconfig.PremiumHelperConfiguration;

public class PremiumHelper {

    private static final PremiumHelper INSTANCE = new PremiumHelper();

    private PremiumHelperConfiguration configuration;

    /**
     * The one premium flag: backs T() here and premium.PremiumFacade.isAdFree().
     */
    private boolean premium;

    private PremiumHelper() {
    }

    /**
     * Keeps the configuration the app was set up with.
     */
    public static void S(Application application, PremiumHelperConfiguration configuration) {
        INSTANCE.configuration = configuration;
    }

    /**
     * The single instance.
     */
    public static PremiumHelper E() {
        return INSTANCE;
    }

    /**
     * Would register the price shown for a product id; the stand-in sells nothing, so there is
     * nothing to register.
     */
    public void t(String sku, String price) {
    }

    /**
     * Whether the user has bought premium.
     */
    public boolean T() {
        return premium;
    }

    /**
     * Would open the premium offer; the stand-in sells nothing, so it shows nothing.
     */
    public void d0(AppCompatActivity activity) {
    }

    /**
     * Test-only: sets the premium flag.
     */
    @VisibleForTesting
    public static void setPremiumForTest(boolean premium) {
        INSTANCE.premium = premium;
    }
}
