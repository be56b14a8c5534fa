/*
 * Hosts the privacy policy screen. onCreate injects the screen view and presenter through a
 * component built from the app-wide component and a module given this activity. It then shows the
 * view's root and starts the presenter, and onDestroy stops it.
 */
package com.lorronia.permissionmanages.screens.privacypolicy;

import android.os.Bundle;

import com.lorronia.permissionmanages.application.BaseApplication;
import com.lorronia.permissionmanages.screens.Base.BaseActivity;
import com.lorronia.permissionmanages.screens.privacypolicy.core.PrivacyPolicyPresenter;
import com.lorronia.permissionmanages.screens.privacypolicy.core.PrivacyPolicyScreenView;

import javax.inject.Inject;

import app.privacypolicy.di.DaggerPrivacyPolicyComponent;
import app.privacypolicy.di.PrivacyPolicyModule;

public class PrivacyPolicyActivity extends BaseActivity {

    @Inject
    PrivacyPolicyScreenView screenView;

    @Inject
    PrivacyPolicyPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        DaggerPrivacyPolicyComponent
                .builder()
                .appComponent(BaseApplication.getAppComponent())
                .privacyPolicyModule(new PrivacyPolicyModule(this))
                .build()
                .inject(this);

        setContentView(screenView.getRootView());

        presenter.start();

    }

    @Override
    protected void onDestroy() {
        // Disposing the click subscription first means the relay can no longer call onBackPressed
        // on a destroyed activity.
        presenter.stop();
        super.onDestroy();
    }
}
