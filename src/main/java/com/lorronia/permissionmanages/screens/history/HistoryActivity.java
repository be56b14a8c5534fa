/*
 * Hosts the history screen: onCreate builds the history component, injects the screen view and
 * presenter, shows the view's root layout and starts the presenter, which then drives loading,
 * selection and deletion. Lifecycle calls are forwarded to the presenter, and the presenter calls
 * back through the navigator into openRevertScreen and navigateBack.
 */
package com.lorronia.permissionmanages.screens.history;

import android.content.Intent;
import android.os.Bundle;

import com.lorronia.permissionmanages.application.BaseApplication;
import com.lorronia.permissionmanages.datalayers.model.HistoryDetails;
import com.lorronia.permissionmanages.screens.Base.BaseActivity;
import com.lorronia.permissionmanages.screens.history.core.HistoryPresenter;
import com.lorronia.permissionmanages.screens.history.core.HistoryScreenView;
import com.lorronia.permissionmanages.screens.revert.RevertActivity;

import history.di.DaggerHistoryComponent;
import history.di.HistoryModule;

import app.ui.AppState;
import app.ui.PremiumHelperUtils;

import javax.inject.Inject;

public class HistoryActivity extends BaseActivity {
    @Inject
    HistoryScreenView screenView;
    @Inject
    HistoryPresenter presenter;

    public void openRevertScreen(String position, HistoryDetails history) {
        Intent intent = new Intent(this, RevertActivity.class);
        intent.putParcelableArrayListExtra(AppState.EXTRA_CHANGES_PERMISSIONS, history.getLstChangesPermissions());
        intent.putExtra(AppState.EXTRA_HISTORY_DETAILS, history);
        launchActivity(intent);
    }

    public void navigateBack() {
        // Calls the superclass directly, because calling this.onBackPressed would route back into
        // the presenter, which would call navigateBack again.
        super.onBackPressed();
        PremiumHelperUtils.showInterstitialAdOnNextActivity2(this);
    }

    @Override
    public void onBackPressed() {
        presenter.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must finish before setContentView below, because screenView stays null until
        // the component fills it.
        DaggerHistoryComponent.builder()
                .appComponent(BaseApplication.getAppComponent())
                .historyModule(new HistoryModule(this))
                .build()
                .inject(this);
        setContentView(screenView.getRootView());
        presenter.onCreate();
        presenter.start();
        PremiumHelperUtils.showInterstitialAd2(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.stop();
    }

    @Override
    protected void onResume() {
        // Reloads history each time the screen comes back into view, before the superclass call.
        presenter.onResume();
        super.onResume();
    }
}
