/*
 * Hosts the license screen. onCreate builds a component from the app-wide component and a module
 * given this activity, and that component fills the screen view and presenter fields. It then
 * shows the view's inflated root as content and starts the presenter, which wires the back button
 * and fills the web view.
 */
package com.lorronia.permissionmanages.screens.license;

import android.os.Bundle;
import android.view.MenuItem;

import com.lorronia.permissionmanages.application.BaseApplication;
import com.lorronia.permissionmanages.screens.Base.BaseActivity;
import com.lorronia.permissionmanages.screens.license.core.LicensePresenter;
import com.lorronia.permissionmanages.screens.license.core.LicenseScreenView;

import javax.inject.Inject;

import licensedi.LicenseComponent;
import licensedi.LicenseModule;

public class LicenseActivity extends BaseActivity {

    @Inject
    LicenseScreenView screenView;

    @Inject
    LicensePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        LicenseComponent
                .builder()
                .appComponent(BaseApplication.getAppComponent())
                .licenseModule(new LicenseModule(this))
                .build()
                .inject(this);

        // Injection must finish first, because screenView stays null until inject(this) returns.
        setContentView(screenView.getRootView());

        presenter.start();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home action goes back, but the item still falls through to the superclass, whose
            // return value is passed on.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
