/*
 * The home screen: it injects its view and presenter, decides whether to move to the demo screen,
 * and schedules background notification work. Its open methods start the feature screens and then
 * call showInterstitialAd, which skips the first ad after a start from the splash screen. Request
 * code 29 drives a chain: the accessibility settings result leads to a location permission check,
 * and once the location permissions are held the background app screen opens. The presenter is
 * attached in onCreate, scans on every resume and is detached in onDestroy.
 */
package com.lorronia.permissionmanages.screens.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import app.ui.AppUtils;
import app.ui.ConfigReader;
import app.ui.PermissionDialogs;
import app.ui.PremiumHelperUtils;

import com.google.gson.Gson;
import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.activities.TransparentActivity;
import com.lorronia.permissionmanages.application.BaseApplication;
import com.lorronia.permissionmanages.datalayers.serverad.OnAdLoaded;
import com.lorronia.permissionmanages.datalayers.storage.AppPref;
import com.lorronia.permissionmanages.model.ChangeStatus;
import com.lorronia.permissionmanages.notification.workmanager.NotificationWorkStart;
import com.lorronia.permissionmanages.screens.Base.BaseActivity;
import com.lorronia.permissionmanages.screens.Base.DemoActivity;
import com.lorronia.permissionmanages.screens.apppermission.AppPermissionActivity;
import com.lorronia.permissionmanages.screens.bgapp.BgAppServiceActivity;
import com.lorronia.permissionmanages.screens.groupapplisting.GroupAppListingActivity;
import com.lorronia.permissionmanages.screens.history.HistoryActivity;
import com.lorronia.permissionmanages.screens.home.core.HomePresenter;
import com.lorronia.permissionmanages.screens.home.core.HomeScreenView;
import com.lorronia.permissionmanages.screens.specialpermission.SpecialPermissionActivity;
import com.lorronia.permissionmanages.screens.splash.core.SplashScreenExtra;
import com.lorronia.permissionmanages.workmanage.RecentNotificationWorkManager;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import di.ActivityModule;
import di.AppComponent;

public class HomeActivity extends BaseActivity implements OnAdLoaded {
    @Inject
    HomeScreenView screenView;
    @Inject
    HomePresenter presenter;
    /**
     * Set from the launching intent; when true the demo redirect in adLoad never happens.
     */
    public boolean cameFromDemo = false;
    private boolean isSplash = false;

    /**
     * Any dialog already showing is dismissed first, so only one is up at a time; one action asks
     * for the permissions, and the other opens the background app screen without them.
     */
    private void requestPermissionWithRationale(final BaseActivity baseActivity, final int requestCode, final String[] permissions, String title, String message) {
        PermissionDialogs.dismissDialog();
        PermissionDialogs.showCustomDialog(baseActivity, title, message, view -> requestPermissionsStatic(baseActivity, permissions, requestCode, view),
                view -> openBgAppService(view));
    }

    /**
     * The periodic notification work has a unique name and the KEEP policy, so once it exists
     * later calls leave it as it is, even if NOTI_TIME has changed since. With the default of 3
     * hours the period is 3 × 60 = 180 minutes.
     */
    private void scheduleWork() {

        if (AppPref.getInstance(this).getValue("IS_RECENT_NOTI", true)) {
            // NOTI_TIME is stored in hours
            PeriodicWorkRequest myWork =
                    new PeriodicWorkRequest.Builder(RecentNotificationWorkManager.class,
                            AppPref.getInstance(this).getValue("NOTI_TIME", 3) * 60L, TimeUnit.MINUTES)
                            .addTag(RecentNotificationWorkManager.class.getName())
                            .build();

            WorkManager.getInstance(getApplicationContext()).enqueueUniquePeriodicWork(RecentNotificationWorkManager.class.getName(),
                    ExistingPeriodicWorkPolicy.KEEP,
                    myWork);
        }

        // This one-time request has no unique name, so each run of onCreate enqueues another one.
        long startDelayMinutes = AppUtils.getWorkStartDelayMinutes();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(NotificationWorkStart.class)
                .setInitialDelay(startDelayMinutes, TimeUnit.MINUTES).build();

        WorkManager.getInstance(getApplicationContext()).enqueue(request);
    }

    /**
     * Stores the isStatusChanged flag of the config file. No config file, or an empty one, stores
     * false.
     */
    private void readDemoStatus() {
        ChangeStatus changeStatus = new Gson().fromJson(ConfigReader.readConfigFile(this), ChangeStatus.class);
        AppPref.getInstance(this).setValue("isStatusChanged", changeStatus != null && changeStatus.isStatusChanged());
    }

    private void openTransparentScreen() {
        startActivity(new Intent(this, TransparentActivity.class));
    }


    private static void requestPermissionsStatic(BaseActivity baseActivity, String[] permissions, int requestCode, View view) {
        PermissionDialogs.dismissDialog();
        PermissionDialogs.requestPermissions(baseActivity, permissions, requestCode);
    }

    private void openBgAppService(View view) {
        startActivity(new Intent(this, BgAppServiceActivity.class));
        showInterstitialAd();
    }

    public void onMainCtaClicked() {
        PremiumHelperUtils.openPremiumOffer(this);
    }

    @Override
    public void adLoad(boolean isAdLoaded) {
        if (!cameFromDemo) {
            // The flag read here is the one readDemoStatus stored just before in onCreate; when it
            // is true this screen is replaced by the demo screen.
            if (AppPref.getInstance(this).getValue("isStatusChanged", false)) {
                startActivity(new Intent(this, DemoActivity.class));
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clears the shared pending-result flag for any request code.
        BaseActivity.isActivityResultPending = false;
        // Code 29 is the result of the accessibility settings screen; if accessibility is still
        // off, nothing follows.
        if (requestCode == 29) {
            if (AppUtils.isAccessibilityEnabled(this)) {
                if (!PermissionDialogs.hasAllPermissions(this, locationPermissions))
                    requestLocationPermission();
                else {
                    startActivity(new Intent(this, BgAppServiceActivity.class));
                    showInterstitialAd();
                }

            }

        }

    }

    @Override
    public void onBackPressed() {
        // Back only closes the screen when the rating check passes; otherwise the press is
        // swallowed, since the superclass is not called.
        if (PremiumHelperUtils.isRatingEligible(this)) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // here are chain based initialization
        AppComponent.builder()
                .applicationComponent(BaseApplication.getAppComponent())
                .activityModule(new ActivityModule(this))
                .build().inject(this);

        setContentView(screenView.getRootView());
        // Both extras are read before adLoad and before any screen is opened, because adLoad and
        // showInterstitialAd depend on them.
        cameFromDemo = getIntent().hasExtra("comeFromDemo");
        isSplash = getIntent().hasExtra("IS_SPLASH");
        // Must run before adLoad so the demo decision uses the current config. If adLoad calls
        // finish, onCreate still goes on, so the presenter is attached and work is scheduled
        // anyway.
        readDemoStatus();
        adLoad(false);

        presenter.attach();
        scheduleWork();
        // Written on every creation of this screen.
        AppPref.getInstance(getApplicationContext()).setValue("IS_ON_BG_SERVICE", true);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // While any location permission is still missing, the rationale dialog is shown again
        // after each answer.
        if (requestCode == 29) {

            if (!PermissionDialogs.hasAllPermissions(this, locationPermissions))
                requestPermissionWithRationale(this, 29, locationPermissions, getString(R.string.location_acc)
                        , getString(R.string.loc_access_msg_read));
            else {
                startActivity(new Intent(this, BgAppServiceActivity.class));
                showInterstitialAd();
            }

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        screenView.hideAdsIfPurchased();
        // Runs every time the screen comes back into view, including after returning from the
        // settings screen or a dialog.
        presenter.startScan();
    }

    public void requestLocationPermission() {
        requestPermissionWithRationale(this, 29, locationPermissions, getString(R.string.location_acc)
                , getString(R.string.loc_access_msg_read));
    }

    public void openAccessibilitySettings() {
        try {
            // If no activity handles the settings intent, the exception is caught and the
            // transparent screen is not posted either.
            startActivityForResult(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), 29);
            // Started half a second after the settings screen was launched.
            new Handler().postDelayed(() -> openTransparentScreen(), 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openAppPermissions() {

        launchActivity(new Intent(this, AppPermissionActivity.class));
        showInterstitialAd();
    }

    public void openGroupHome() {
        // Resets the shared group index so the listing opens at group 0.
        SplashScreenExtra.selectedGroup = 0;
        launchActivity(new Intent(this, GroupAppListingActivity.class));
        showInterstitialAd();
    }


    public void openHistory() {

        launchActivity(new Intent(this, HistoryActivity.class));
        showInterstitialAd();
    }

    public void openSpecialPermission() {
        startActivity(new Intent(this, SpecialPermissionActivity.class));
        showInterstitialAd();

    }

    public void showInterstitialAd() {
        // Only the first call after a start from the splash screen is skipped: it clears the flag,
        // and every later call shows the ad.
        if (isSplash) {
            isSplash = false;
        } else {

            PremiumHelperUtils.showInterstitialAd2(this);
        }

    }

}
