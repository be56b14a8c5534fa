/*
 * Hosts the app permission screen and opens its follow-up screens. onCreate injects the presenter
 * and view through AppComponent, shows the view's root and subscribes clicks, which onDestroy
 * undoes; onResume reloads the app list each time the screen returns. The open methods start
 * SystemAppActivity or KeepAppsActivity with extras that select the list, and requestUsageAccess
 * opens the usage access settings, whose result decides whether EvriDexAppsNotificationActivity
 * opens.
 */
package com.lorronia.permissionmanages.screens.apppermission;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import app.ui.AppUtils;
import app.ui.PremiumHelperUtils;

import com.lorronia.permissionmanages.activities.TransparentActivity;
import com.lorronia.permissionmanages.screens.Base.BaseActivity;
import com.lorronia.permissionmanages.screens.apppermission.core.AppPermissionPresenter;
import com.lorronia.permissionmanages.screens.apppermission.core.AppPermissionView;
import com.lorronia.permissionmanages.screens.keep.KeepAppsActivity;
import com.lorronia.permissionmanages.screens.evridex.EvriDexAppsNotificationActivity;
import com.lorronia.permissionmanages.screens.sysApp.SystemAppActivity;

import javax.inject.Inject;

import di.AppComponent;
import di.AppPermissionModule;

public class AppPermissionActivity extends BaseActivity {
    @Inject
    AppPermissionPresenter presenter;
    @Inject
    AppPermissionView permissionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PremiumHelperUtils.showInterstitialAd2(this);
        // Injection must come before setContentView, since permissionView and presenter are null
        // until inject fills them.
        AppComponent.builder()
                .appPermissionModule(new AppPermissionModule(this))
                .build()
                .inject(this);
        setContentView(permissionView.getRootView());
        presenter.subscribeClicks();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unsubscribeClicks();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list on every return to this screen.
        presenter.loadApps();
    }

    /**
     * Opens the same screen as openSystemApps with IS_SYSTEM_APP false, and passes riskFactorType
     * as RISK_TYPE.
     */
    public void openRiskApps(int riskFactorType) {
        Intent intent = new Intent(this, SystemAppActivity.class);
        intent.putExtra("IS_SYSTEM_APP", false);
        intent.putExtra("RISK_TYPE", riskFactorType);
        launchActivity(intent);
    }

    public void openKeepApps() {
        Intent intent = new Intent(this, KeepAppsActivity.class);
        intent.putExtra("IS_AD_DISPLAY", true);
        launchActivity(intent);
    }

    public void openSystemApps() {
        Intent intent = new Intent(this, SystemAppActivity.class);
        intent.putExtra("IS_SYSTEM_APP", true);
        launchActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        PremiumHelperUtils.showInterstitialAdOnNextActivity2(this);
    }

    public void requestUsageAccess() {
        try {
            // Request code 336 is matched in onActivityResult. If the settings screen cannot be
            // started, the exception skips the hint below and is ignored.
            startActivityForResult(new Intent("android.settings.USAGE_ACCESS_SETTINGS"), 336);
            // The 500 ms delay lets the settings screen start before the hint activity is
            // launched.
            new Handler().postDelayed(this::showUsageAccessHint, 500);
        } catch (Exception ignore) {
        }
    }

    private void showUsageAccessHint() {
        PremiumHelperUtils.initAds();
        Intent intent = new Intent(this, TransparentActivity.class);
        intent.putExtra("IS_FOR_USAGE", "IS_FOR_USAGE");
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The pending flag on BaseActivity is cleared for every result, whatever the request code.
        BaseActivity.isActivityResultPending = false;
        if (requestCode == 336) {
            // Access is checked again instead of reading resultCode; the next screen opens only if
            // usage access is now granted.
            if (AppUtils.hasUsageAccess(this)) {
                startActivity(new Intent(this, EvriDexAppsNotificationActivity.class)
                        .putExtra("FROM_HOME", true));
            }
        }
    }
}
