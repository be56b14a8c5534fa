/*
 * Hosts the risk-apps screen. onCreate builds a SystemAppComponent that injects a SystemAppView
 * and a SystemAppPresenter, installs the view's root as the content, and then passes lifecycle
 * events to the presenter. openDetail starts DetailActivity with the chosen package name. Both
 * openDetail and back navigation call the interstitial helper before leaving.
 */
package com.lorronia.permissionmanages.screens.sysApp;

import android.content.Intent;
import android.os.Bundle;

import app.sysapp.di.SystemAppComponent;
import app.sysapp.di.SystemAppModule;
import app.ui.PremiumHelperUtils;

import com.lorronia.permissionmanages.application.BaseApplication;
import com.lorronia.permissionmanages.screens.Base.BaseActivity;
import com.lorronia.permissionmanages.screens.detail.DetailActivity;
import com.lorronia.permissionmanages.screens.sysApp.core.SystemAppPresenter;
import com.lorronia.permissionmanages.screens.sysApp.core.SystemAppView;

import javax.inject.Inject;

public class SystemAppActivity extends BaseActivity {

    @Inject
    SystemAppView view;

    @Inject
    SystemAppPresenter presenter;

    public void openDetail(String packageName) {
        Intent i = new Intent(this, DetailActivity.class);
        PremiumHelperUtils.showInterstitialAdOnNextActivity2(this);
        i.putExtra("PACKAGE_NAME", packageName);
        launchActivity(i);
    }

    @Override
    public void onBackPressed() {
        presenter.onBackPressed();
        PremiumHelperUtils.showInterstitialAdOnNextActivity2(this);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view and presenter stay null until inject(this) fills them, so this must come before
        // setContentView and presenter.onCreate.
        SystemAppComponent.builder()
                .appComponent(BaseApplication.getAppComponent())
                .systemAppModule(new SystemAppModule(this))
                .build()
                .inject(this);

        setContentView(view.getView());
        presenter.onCreate();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    protected void onResume() {
        presenter.onResume();
        super.onResume();
    }


}
