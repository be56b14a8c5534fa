package com.lorronia.permissionmanages.screens.license.core;

import a6.b;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.lorronia.permissionmanages.R;

import java.io.IOException;

public class LicensePresenter {

    private LicenseActivityHolder activityHolder;

    private LicenseScreenView screenView;

    private a6.a_2 subscriptions;

    private String assetDirectory = "license";

    private String separator = "/";

    public LicensePresenter(LicenseActivityHolder activityHolder,
                            LicenseScreenView screenView,
                            a6.a_2 subscriptions) {

        this.activityHolder = activityHolder;
        this.screenView = screenView;
        this.subscriptions = subscriptions;

    }

    private b createClickSubscription() {

        return screenView.getActionRelay().c((id) -> {


            if (id == R.id.iBtnBack) {

                activityHolder.getActivity().onBackPressed();
            }
        });


    }

    private void loadLicenseFiles() {
        screenView.wvAll.clearCache(true);
        screenView.wvAll.getSettings().setBuiltInZoomControls(true);
        screenView.wvAll.setInitialScale(2);
        screenView.wvAll.getSettings().setLoadWithOverviewMode(true);
        screenView.wvAll.getSettings().setUseWideViewPort(true);

        AssetManager assetManager = activityHolder.getActivity().getAssets();
        try {
            String[] files = assetManager.list(assetDirectory);
            if (files != null) {
                for (String file : files) {
                    if (file.contains(".html") && !TextUtils.isEmpty(file)) {
                        screenView.wvAll.loadUrl("file:///android_asset" + separator + assetDirectory + separator + file);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public void start() {
        subscriptions.a(createClickSubscription());
        loadLicenseFiles();
    }

}
