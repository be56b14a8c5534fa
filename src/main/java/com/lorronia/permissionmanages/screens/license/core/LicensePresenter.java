/*
 * Drives the license screen once started. It turns back-button events from the screen view into
 * back navigation, and it loads the HTML files in the license asset folder into the view's web
 * view. start() must run after the view is bound, since both steps use its widgets. The click
 * subscription is kept in the CompositeDisposable passed in.
 */
package com.lorronia.permissionmanages.screens.license.core;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.lorronia.permissionmanages.R;

import java.io.IOException;

public class LicensePresenter {

    private LicenseActivityHolder activityHolder;

    private LicenseScreenView screenView;

    private CompositeDisposable subscriptions;

    private String assetDirectory = "license";

    private String separator = "/";

    public LicensePresenter(LicenseActivityHolder activityHolder,
                            LicenseScreenView screenView,
                            CompositeDisposable subscriptions) {

        this.activityHolder = activityHolder;
        this.screenView = screenView;
        this.subscriptions = subscriptions;

    }

    private Disposable createClickSubscription() {

        return screenView.getActionRelay().subscribe((id) -> {


            // Only the back button's id is acted on; any other id pushed by the view is ignored.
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
        subscriptions.add(createClickSubscription());
        loadLicenseFiles();
    }

}
