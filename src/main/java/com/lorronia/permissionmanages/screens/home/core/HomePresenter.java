/*
 * Drives the home screen. attach() subscribes to the view's stream of tapped view ids and may ask
 * to ignore battery optimization, and detach() ends that subscription. handleClick routes each id
 * to a navigator or activity call, most of them preceded by an interstitial-ad request. Background
 * apps are gated first by the accessibility service and then by location permissions. startScan()
 * runs a PermissionScanTask whose risk counts go to the view's percentage label.
 */
package com.lorronia.permissionmanages.screens.home.core;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import app.ui.AppDialogs;
import app.ui.AppState;
import app.ui.AppUtils;
import app.ui.PermissionDialogs;
import app.ui.PremiumHelperUtils;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.datalayers.storage.AppPref;
import com.lorronia.permissionmanages.screens.bgapp.BgAppServiceActivity;
import com.lorronia.permissionmanages.screens.home.HomeActivity;
import com.lorronia.permissionmanages.screens.settings.SettingsActivity;

public class HomePresenter {

    private HomeNavigator navigator;
    private HomeScreenView screen;
    private CompositeDisposable disposables;
    /**
     * True until the first startScan(); only that first scan reports counts after every package.
     */
    private boolean firstRun = true;

    public HomePresenter(HomeNavigator navigator, HomeScreenView screen, CompositeDisposable disposables) {
        this.navigator = navigator;
        this.screen = screen;
        this.disposables = disposables;
    }

    /**
     * Returns true when the accessibility service is on. Otherwise it shows the ask-permission
     * dialog, whose confirm action runs onAccessibilityConfirmed, and returns false so the caller
     * stops.
     */
    private boolean isAccessibilityEnabled() {
        if ( !AppUtils.isAccessibilityEnabled(navigator.getActivity())) {
            AppDialogs.showAskPermissionDialog(navigator.getActivity(), navigator.getActivity().getString(R.string.accessibility_msg),
                    this::onAccessibilityConfirmed);
            return false;
        }
        return true;
    }

    private void onAccessibilityConfirmed(View v) {
        PremiumHelperUtils.initAds();
        navigator.getActivity().openAccessibilitySettings();
    }

    /**
     * Maps a tapped view id to its action, and an id without a case does nothing. Declared to
     * throw because it serves as the Rx consumer in createClickObserver.
     */
    private void handleClick(Integer id) throws Exception {
        switch (id) {
            case R.id.ncSpecialPer:
                PremiumHelperUtils.showInterstitialAdOnNextActivity2(navigator.getActivity());
                navigator.openSpecialPermissions();
                break;
            case R.id.ncGroupPer:
                PremiumHelperUtils.showInterstitialAdOnNextActivity2(navigator.getActivity());
                AppState.groupPermissionsOpened = true;
                navigator.openGroupPermissions();
                break;
            case R.id.ncPermissionDashboard:

                openBackgroundApps();

                break;
            case R.id.llAppPermission:
                PremiumHelperUtils.showInterstitialAdOnNextActivity2(navigator.getActivity());
                openAppPermissionsScreen();
                break;
            case R.id.nivRateApp:
                PremiumHelperUtils.showInterstitialAdOnNextActivity2(navigator.getActivity());
                // The rate-app icon opens SettingsActivity directly, not through the navigator.
                navigator.getActivity().startActivity(new Intent(navigator.getActivity(), SettingsActivity.class));
                break;
            case R.id.nivAdsFree:
                openRemoveAdsScreen();
                break;
            case R.id.llPerHistory:
                PremiumHelperUtils.showInterstitialAdOnNextActivity2(navigator.getActivity());
                openHistoryScreen();
                break;
        }
    }

    private void openAppPermissionsScreen() {
        navigator.openAppPermissions();
    }

    /**
     * Checks accessibility first, then location permissions. Failing either returns without
     * opening anything, so the screen opens only on a later call once both pass.
     */
    private void openBackgroundApps() {
        if ( !isAccessibilityEnabled()) return;

        HomeActivity activity = navigator.getActivity();
        if ( !PermissionDialogs.hasAllPermissions(activity, navigator.getActivity().locationPermissions)) {
            navigator.getActivity().requestLocationPermission();
            return;
        }

        // This path asks for an interstitial before starting the activity and again afterwards
        // through the activity.
        PremiumHelperUtils.showInterstitialAdOnNextActivity2(navigator.getActivity());
        navigator.getActivity().startActivity(new Intent(navigator.getActivity(), BgAppServiceActivity.class));
        navigator.getActivity().showInterstitialAd();
    }

    private void openHistoryScreen() {
        navigator.openHistory();
    }

    private Disposable createClickObserver() {
        return screen.getClicks().subscribe(this::handleClick);
    }

    /**
     * Runs on API 23 and up, and only while the stored "IsFirstTimeRun" flag reads false, which is
     * also the value when it was never written.
     */
    private void requestBatteryOptimization() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final AppPref appPref = AppPref.getInstance(navigator.getActivity());
            if ( !appPref.getValue("IsFirstTimeRun", false)) {
                AppUtils.requestIgnoreBatteryOptimization(navigator.getActivity(), 600, true);
            }
        }

    }

    private void openRemoveAdsScreen() {
        navigator.openRemoveAds();
    }

    public void attach() {
        disposables.add(createClickObserver());
        requestBatteryOptimization();
    }

    public void detach() {
        // clear() disposes the click subscription. dispose() then makes the container dispose
        // anything added later right away, so attach() after detach() would receive no clicks.
        disposables.clear();
        disposables.dispose();
    }

    /**
     * Receives both progress reports and the final counts, in {none, low, medium, high} order.
     */
    private PermissionScanTask.ScanCallback scanCallback = new PermissionScanTask.ScanCallback() {
        @Override
        public void onResult(int[] stats) {
            screen.updatePercent(stats);
        }
    };

    public void startScan() {
        final AppPref appPref = AppPref.getInstance(navigator.getActivity());
        // firstRun is passed as the task's progress flag. Each call builds a fresh task, since an
        // AsyncTask can execute only once.
        PermissionScanTask task = new PermissionScanTask(navigator.getActivity().getPackageManager(), appPref, navigator.getActivity().getPackageName(), firstRun, scanCallback);
        task.execute();
        if (firstRun) firstRun = false;

    }
}
