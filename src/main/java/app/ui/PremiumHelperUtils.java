/*
 * Wraps the PremiumHelper library and PremiumFacade for the rest of the app. initPremiumHelper
 * reads ad unit ids, rating settings, the SKU and links from resources. It assembles them, using
 * the two builder methods, into one configuration that it passes to PremiumHelper.S, and then
 * makes a call through PremiumHelper.E(). Most other methods delegate to PremiumFacade, adding
 * only logging, the ad-free check or resource lookups.
 */
package app.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.screens.home.HomeActivity;
import com.zipoapps.ads.config.AdManagerConfiguration;
import com.zipoapps.premiumhelper.PremiumHelper;
import com.zipoapps.premiumhelper.configuration.appconfig.PremiumHelperConfiguration;

import logging.AppLogger;

import premium.PremiumFacade;

import rating.RateConfig;

public class PremiumHelperUtils {

    /**
     * All six ad unit ids come from string resources of ctx, so the Context only needs resource
     * access; a fresh configuration is built on each initPremiumHelper call.
     */
    private static AdManagerConfiguration buildAdManagerConfig(Context ctx) {
        return new AdManagerConfiguration.Builder()
                .bannerAd(ctx.getString(R.string.ph_banner_ad_id))
                .interstitialAd(ctx.getString(R.string.ph_interstitial_ad_id))
                .rewardedAd(ctx.getString(R.string.ph_rewarded_ad_id))
                .nativeAd(ctx.getString(R.string.ph_native_ad_id))
                .exitBannerAd(ctx.getString(R.string.ph_exit_banner_ad_id))
                .exitNativeAd(ctx.getString(R.string.ph_exit_native_ad_id))
                .build();
    }

    /**
     * Public, so the same rating settings can be built outside initPremiumHelper. The button
     * colour is passed as the resource id ph_cta_color rather than as a resolved colour, the
     * session number is the fixed value 3, and both support addresses come from resources.
     */
    public static RateConfig buildRateConfiguration(Context ctx) {
        RateConfig.UiConfig uiConfig = new RateConfig.UiConfig.Builder()
                .buttonColor(R.color.ph_cta_color)
                .build();

        return new RateConfig.Builder()
                .rateMode(rateui.RateHelper.RateMode.STARS)
                .dialogType(com.zipoapps.premiumhelper.ui.rate.b.b_2.VALIDATE_INTENT)
                .uiConfig(uiConfig)
                .sessionNumber(3)
                .supportEmail(ctx.getString(R.string.ph_support_email))
                .supportVipEmail(ctx.getString(R.string.ph_support_email_vip))
                .build();
    }

    public static boolean isAdFree() {
        return PremiumFacade.isAdFree();
    }

    public static void initAds() {
        PremiumFacade.initAds();
    }

    public static void initPremiumHelper(Application app) {
        // The short-named setters take their values as they stand. The rate and ad configurations
        // built above are passed to i and to a, with null as a's second argument.
        PremiumHelperConfiguration config = new PremiumHelperConfiguration.a_2(false)
                .f(HomeActivity.class)
                .e(app.getString(R.string.ph_main_sku))
                .t(R.layout.activity_start_like_pro_x_to_close)
                .k(R.layout.activity_relaunch_premium)
                .j(R.layout.activity_relaunch_premium_one_time)
                .i(buildRateConfiguration(app))
                .a(buildAdManagerConfig(app), null)
                .s(true)
                .p(20L)
                .v(false)
                .m(120L)
                .g(true)
                .u(app.getString(R.string.ph_terms_link))
                .h(app.getString(R.string.ph_privacy_policy_link))
                .d();

        PremiumHelper.S(app, config);
        // Runs only after S has received the configuration; it passes the main SKU from resources
        // together with the literal "10USD".
        PremiumHelper.E().t(app.getString(R.string.ph_main_sku), "10USD");
    }

    public static boolean isPremiumUser() {
        return PremiumHelper.E().T();
    }

    public static void showRateDialog(AppCompatActivity activity, int resId) {
        PremiumFacade.showRateDialog(activity, -1, resId);
    }

    public static boolean isRatingEligible(Activity activity) {
        return PremiumFacade.isRatingEligible(activity);
    }

    /**
     * Both support addresses are read from the activity's resources at call time and handed to
     * PremiumFacade.Support.contact.
     */
    public static void contactSupport(Activity activity) {
        String email = activity.getString(R.string.ph_support_email);
        String vipEmail = activity.getString(R.string.ph_support_email_vip);
        PremiumFacade.Support.contact(activity, email, vipEmail);
    }

    public static void openPremiumOffer(AppCompatActivity activity) {
        PremiumHelper.E().d0(activity);
    }

    public static void openPremiumForResult(AppCompatActivity activity, int requestCode) {
        PremiumFacade.openPremiumForResult(activity, requestCode);
    }

    public static void showInterstitialAd2(Activity activity) {
        // Logs the activity's simple class name before the ad-free check, so the call is recorded
        // even when no ad is requested; null is passed as the second argument to
        // showInterstitialAd.
        AppLogger.log("InterstitialAd", String.format("InterstitialAd: showInterstitialAd(): Activity=%s", new Object[]{activity.getClass().getSimpleName()}));
        if (!isAdFree()) {
            PremiumFacade.Ads.showInterstitialAd(activity, null);
        }
    }

    public static void showInterstitialAdOnNextActivity2(Activity activity) {
        // Same log-then-check order as showInterstitialAd2, but it asks the facade to show the ad
        // on the next activity.
        AppLogger.log("InterstitialAd", String.format("InterstitialAd: showInterstitialAdOnNextActivity(): Activity=%s", new Object[]{activity.getClass().getSimpleName()}));
        if (!isAdFree()) {
            PremiumFacade.Ads.showInterstitialAdOnNextActivity(activity);
        }
    }

    public static void openLink(Activity activity, String url) {
        PremiumFacade.openLink(activity, url);
    }

    public static void showBannerAd(Activity activity) {
        PremiumFacade.showBannerAd(activity);
    }

    public static void showFragmentDialog(FragmentManager fm) {
        PremiumFacade.showFragmentDialog(fm);
    }

    public static void showPremiumSettings(AppCompatActivity activity) {
        PremiumFacade.showPremiumSettings(activity);
    }
}
