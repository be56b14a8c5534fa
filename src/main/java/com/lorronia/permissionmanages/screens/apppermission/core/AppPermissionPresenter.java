/*
 * Turns clicks on the app-permission screen into navigation, and runs the permission scan that
 * fills in the risk counts. The view publishes clicked view ids on a subject. subscribeClicks
 * attaches handleClick to that subject and adds the subscription to the shared
 * CompositeDisposable, which unsubscribeClicks clears. loadApps starts a PermissionScanTask whose
 * callback hands the counts back to the view. Opening the recent-apps screen first checks usage
 * access; without it, a dialog is shown whose action asks the activity to request that access.
 */
package com.lorronia.permissionmanages.screens.apppermission.core;

import android.content.Intent;
import android.view.View;

import app.ui.AppDialogs;
import app.ui.AppUtils;
import app.ui.PremiumHelperUtils;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.datalayers.storage.AppPref;
import com.lorronia.permissionmanages.screens.home.core.PermissionScanTask;
import com.lorronia.permissionmanages.screens.evridex.EvriDexAppsNotificationActivity;

import java.util.Objects;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class AppPermissionPresenter {

    private AppPermissionNavigator navigator;
    private AppPermissionView view;
    private CompositeDisposable clickSubscription;
    /**
     * True only until the first loadApps call; the scan task receives it, so it can tell the first
     * scan from later reloads.
     */
    private boolean firstLoad = true;
    /**
     * Receives the four risk counts from the scan and passes them straight to the view.
     */
    private PermissionScanTask.ScanCallback resultListener = new PermissionScanTask.ScanCallback() {

        @Override
        public void onResult(int[] riskCount) {
            view.showRiskCounts(riskCount);
        }
    };


    public AppPermissionPresenter(AppPermissionNavigator navigator, AppPermissionView view, CompositeDisposable clickSubscription) {
        this.navigator = navigator;
        this.view = view;
        this.clickSubscription = clickSubscription;
    }


    /**
     * Returns true when usage access is granted. Otherwise it shows the ask-permission dialog,
     * whose button runs openUsageSettings, and returns false so the caller stops.
     */
    private boolean checkUsageAccess() {
        if (!AppUtils.hasUsageAccess(Objects.requireNonNull(navigator.getActivity()))) {
            AppDialogs.showAskPermissionDialog(navigator.getActivity(), navigator.getActivity().getString(R.string.dialog_usage_desc_recent), this::openUsageSettings);
            return false;
        }
        return true;
    }

    private void openUsageSettings(View v) {
        navigator.getActivity().requestUsageAccess();
    }

    /**
     * Declared to throw because it serves as the RxJava subscriber callback. The risk rows map to
     * levels for openInstalledApps: high 0, medium 1, low 2, none 3. Ids not listed match no case
     * and do nothing.
     */
    private void handleClick(Integer viewId) throws Exception {
        switch (viewId) {
            case R.id.iBtnBack:
                navigator.getActivity().onBackPressed();
                break;

            case R.id.rlHighRisk:
                navigator.openInstalledApps(0);
                trackEvent("Installed App");
                break;

            case R.id.rlMedRisk:
                navigator.openInstalledApps(1);
                trackEvent ("Installed App");
                break;
            case R.id.rlLowRisk:
                navigator.openInstalledApps(2);
                trackEvent ("Installed App");
                break;
            case R.id.rlNoRisk:
                navigator.openInstalledApps(3);
                trackEvent ("Installed App");
                break;
            case R.id.llSystemApp:
                navigator.openSystemApps();
                trackEvent ("System App");
                break;
            case R.id.llKeepApp:
                navigator.openKeepApps();
                trackEvent ("Keep App");
                break;
            case R.id.llRecentApp:
                openRecentApps();
                break;
        }
    }


    private void openRecentApps() {
        if (!checkUsageAccess()) {
            return;
        }

        // The ad is armed only after access is confirmed, so a refused check leaves no pending
        // interstitial.
        PremiumHelperUtils.showInterstitialAdOnNextActivity2(navigator.getActivity());
        Intent i = new Intent(navigator.getActivity(), EvriDexAppsNotificationActivity.class).putExtra("FROM_HOME", true);
        navigator.getActivity().startActivity(i);
    }

    private Disposable createClickObserver() {
        return view.getClickSubject()
                .subscribe(this::handleClick);
    }

    /**
     * Arms an interstitial ad to show when the next activity opens.
     */
    private void trackEvent(String tts) {
        PremiumHelperUtils.showInterstitialAdOnNextActivity2(navigator.getActivity());
    }


    public void subscribeClicks() {
        // Calling this twice without unsubscribing adds a second subscription, and each click
        // would then be handled twice.
        clickSubscription.add(createClickObserver());
    }

    public void unsubscribeClicks() {
        // clear disposes the subscriptions but keeps the container usable, so subscribeClicks can
        // be called again later.
        clickSubscription.clear();
    }

    public void loadApps() {
        AppPref appPref = AppPref.getInstance(navigator.getActivity());
        // The task gets the package manager, the preferences, this app's package name, the
        // first-load flag and the callback that reports the counts back here.
        PermissionScanTask scanTask = new PermissionScanTask(navigator.getActivity().getPackageManager(), appPref, navigator.getActivity().getPackageName(), firstLoad, resultListener);
        scanTask.execute();

        // Flipped only after execute, so the first scan still sees true.
        if (firstLoad)
            firstLoad = false;
    }

}
