/*
 * Hosts the background-app screen. onCreate injects the view and presenter through a component
 * built on the application component, sets the view's root as content and starts the presenter;
 * onDestroy stops it. Location permission is requested with code 29. The result either reaches the
 * presenter or leads to another request or a settings dialog. Leaving with back arms an
 * interstitial ad for the next activity.
 */
package com.lorronia.permissionmanages.screens.bgapp;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.ui.AppUtils;
import app.ui.PermissionDialogs;
import app.ui.PremiumHelperUtils;

import di.ActivityModule;
import di.AppComponent;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.application.BaseApplication;
import com.lorronia.permissionmanages.screens.Base.BaseActivity;
import com.lorronia.permissionmanages.screens.bgapp.core.BgAppPresenter;
import com.lorronia.permissionmanages.screens.bgapp.core.BgAppServiceView;

import javax.inject.Inject;

public class BgAppServiceActivity extends BaseActivity {


    /**
     * Package-private so that injection code in this package can assign them; both are null until
     * inject runs in onCreate.
     */
    @Inject
    BgAppServiceView bgAppView;
    @Inject
    BgAppPresenter presenter;

    public void requestLocationPermission() {
        // Uses the inherited locationPermissions; 29 must match the check in
        // onRequestPermissionsResult.
        AppUtils.requestPermissionsWithRationale(this, 29, locationPermissions, getString(R.string.location_acc), getString(R.string.loc_access_msg_read));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        PremiumHelperUtils.showInterstitialAdOnNextActivity2(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before setContentView, which reads bgAppView.
        AppComponent.builder()
                .applicationComponent(BaseApplication.getAppComponent())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);

        setContentView(bgAppView.getRootView());
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.stop();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 29) {
            if (!PermissionDialogs.hasAllPermissions(BgAppServiceActivity.this, locationPermissions)) {
                if (PermissionDialogs.shouldShowRationale(this, locationPermissions)) {
                    requestLocationPermission();
                } else {
                    AppUtils.showPermissionSettingsDialog(this, requestCode);
                }
            } else {
                presenter.onPermissionGranted();
            }
        }
    }
}
