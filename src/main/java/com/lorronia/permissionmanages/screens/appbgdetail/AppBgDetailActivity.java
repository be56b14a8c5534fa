/*
 * Has Dagger inject a presenter and a view into this screen and sets the view's inflated layout as
 * content. The presenter's lifetime follows the activity: it starts after setContentView and stops
 * in onDestroy. openAppDetails leads on to the app's detail screen.
 */
package com.lorronia.permissionmanages.screens.appbgdetail;

import android.content.Intent;
import android.os.Bundle;

import app.ui.AppState;

import com.lorronia.permissionmanages.screens.Base.BaseActivity;
import com.lorronia.permissionmanages.screens.appbgdetail.core.AppBgDetailPresenter;
import com.lorronia.permissionmanages.screens.appbgdetail.core.AppBgDetailView;
import com.lorronia.permissionmanages.screens.detail.DetailActivity;

import injection.ChartPermissionModule;
import injection.DaggerChartPermissionComponent;

import javax.inject.Inject;

/**
 * Shows one app's recorded microphone, camera and location use per day. The package comes in the
 * AppState.PACKAGE_NAME extra.
 */
public class AppBgDetailActivity extends BaseActivity {
    @Inject
    AppBgDetailPresenter presenter;
    @Inject
    AppBgDetailView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, since view is null until inject runs.
        DaggerChartPermissionComponent.builder()
                .module(new ChartPermissionModule(this))
                .build()
                .inject(this);
        setContentView(view.getRootView());
        // Runs after setContentView, so the views the view object bound are already attached to
        // the window when the presenter starts.
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.stop();
    }

    public void openAppDetails(String packageName) {
        Intent intent = new Intent(this, DetailActivity.class);
        intent.putExtra(AppState.PACKAGE_NAME, packageName);
        // Goes through launchActivity, so a missing detail screen shows a toast instead of
        // throwing.
        launchActivity(intent);
    }
}
