// Stand-in for the premium-helper SDK's static facade (the SDK is not served). It answers unpaid:
// isAdFree() reads the one premium flag that PremiumHelper holds (false unless a test sets it).
// Ads, rating, premium offers and links show nothing.
package premium;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.zipoapps.premiumhelper.PremiumHelper;

public final class PremiumFacade {

    private PremiumFacade() {
    }

    public static boolean isAdFree() {
        return PremiumHelper.E().T();
    }

    /**
     * Always true: no rating prompt is pending, so a back press may close the screen.
     */
    public static boolean isRatingEligible(Activity activity) {
        return true;
    }

    /**
     * No ads are served, so there is nothing to set up.
     */
    public static void initAds() {
    }

    /**
     * No rating dialog is shown.
     */
    public static void showRateDialog(AppCompatActivity activity, int theme, int resId) {
    }

    /**
     * No premium screen is opened, so no result ever comes back.
     */
    public static void openPremiumForResult(AppCompatActivity activity, int requestCode) {
    }

    /**
     * No link is opened.
     */
    public static void openLink(Activity activity, String url) {
    }

    /**
     * No banner is shown.
     */
    public static void showBannerAd(Activity activity) {
    }

    /**
     * No dialog is shown.
     */
    public static void showFragmentDialog(FragmentManager fm) {
    }

    /**
     * No premium settings screen is shown.
     */
    public static void showPremiumSettings(AppCompatActivity activity) {
    }

    public static final class Support {

        private Support() {
        }

        /**
         * No support mail is composed.
         */
        public static void contact(Activity activity, String email, String vipEmail) {
        }
    }

    public static final class Ads {

        private Ads() {
        }

        /**
         * No interstitial is shown.
         */
        public static void showInterstitialAd(Activity activity, Object callback) {
        }

        /**
         * No interstitial is shown.
         */
        public static void showInterstitialAdOnNextActivity(Activity activity) {
        }
    }
}
