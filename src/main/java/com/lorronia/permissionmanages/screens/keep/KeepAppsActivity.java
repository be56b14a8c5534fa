/*
 * Hosts the keep-apps screen. onCreate builds a Dagger component for this activity, injects the
 * view and presenter, shows the view's root and attaches the presenter, which onDestroy detaches.
 * Opening details and leaving with back both request an interstitial ad first.
 */
package com.lorronia.permissionmanages.screens.keep;

import android.content.Intent;
import android.os.Bundle;

import app.ui.PremiumHelperUtils;

import com.lorronia.permissionmanages.application.BaseApplication;
import com.lorronia.permissionmanages.screens.Base.BaseActivity;
import com.lorronia.permissionmanages.screens.detail.DetailActivity;
import com.lorronia.permissionmanages.screens.keep.core.KeepAppsPresenter;
import com.lorronia.permissionmanages.screens.keep.core.KeepAppsScreenView;

import di.AppComponent;
import di.ActivityModule;

import javax.inject.Inject;

public class KeepAppsActivity extends BaseActivity {


    @Inject
    KeepAppsScreenView screenView;
    @Inject
    KeepAppsPresenter presenter;

    public void openDetails(String packageName) {
        Intent detailIntent = new Intent(this, DetailActivity.class);
        PremiumHelperUtils.showInterstitialAdOnNextActivity2(this);
        // The package name travels under the "PACKAGE_NAME" key; the receiving screen has to read
        // the same key.
        detailIntent.putExtra("PACKAGE_NAME", packageName);
        launchActivity(detailIntent);
    }


    @Override
    public void onBackPressed() {
        PremiumHelperUtils.showInterstitialAdOnNextActivity2(this);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponent
                .builder()
                .applicationComponent(BaseApplication.getAppComponent())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);

        // Must follow injection, since screenView and presenter stay null until inject(this).
        setContentView(screenView.getRootView());
        presenter.attach();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the first one right after onCreate, so a new launch loads
        // and a return reloads.
        presenter.start();
        super.onResume();
    }
}
