/*
 * Hosts the recent-apps screen: onCreate injects the view and presenter, shows the view's root
 * layout and starts the presenter, which loads the list. onResume asks the presenter to rescan
 * risk levels, and onDestroy disposes its subscriptions. Back navigation depends on whether the
 * launching intent carries FROM_HOME.
 */
package com.lorronia.permissionmanages.screens.evridex;

import android.content.Intent;
import android.os.Bundle;

import app.ui.AppState;
import app.ui.PremiumHelperUtils;

import com.lorronia.permissionmanages.screens.Base.BaseActivity;
import com.lorronia.permissionmanages.screens.home.HomeActivity;
import com.lorronia.permissionmanages.screens.evridex.core.EvriDexAppsNotificationView;
import com.lorronia.permissionmanages.screens.evridex.core.EvriDexAppsPresenter;

import javax.inject.Inject;

import app.evridex.di.DaggerEvriDexAppsComponent;
import app.evridex.di.EvriDexAppsModule;

public class EvriDexAppsNotificationActivity extends BaseActivity {

    @Inject
    EvriDexAppsNotificationView view;
    @Inject
    EvriDexAppsPresenter presenter;

    @Override
    public void onBackPressed() {
        // Opened with FROM_HOME: request the interstitial, then pop back normally; any other
        // launch goes to HomeActivity instead, with isReturningHome set first.
        if (getIntent().hasExtra("FROM_HOME")) {
            PremiumHelperUtils.showInterstitialAdOnNextActivity2(this);
            super.onBackPressed();
        } else {
            AppState.isReturningHome = true;
            navigateTo(new Intent(this, HomeActivity.class), true, true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must run before setContentView and start, since both read the injected fields.
        DaggerEvriDexAppsComponent.builder().evriDexAppsModule(new EvriDexAppsModule(this)).build().inject(this);

        setContentView(view.getRootView());

        presenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.refreshRiskLevels();
    }
}
