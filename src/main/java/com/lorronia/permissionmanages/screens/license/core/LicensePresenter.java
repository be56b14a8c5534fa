package com.lorronia.permissionmanages.screens.license.core;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.lorronia.permissionmanages.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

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
                // One WebView keeps only the last page it loads, so the files are joined into one page.
                StringBuilder page = new StringBuilder();
                for (String file : files) {
                    if (file.contains(".html") && !TextUtils.isEmpty(file)) {
                        page.append(readAsset(assetManager, assetDirectory + separator + file));
                    }
                }
                screenView.wvAll.loadDataWithBaseURL("file:///android_asset" + separator + assetDirectory + separator,
                        page.toString(), "text/html", "UTF-8", null);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private String readAsset(AssetManager assetManager, String path) throws IOException {
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(assetManager.open(path), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line).append('\n');
            }
        }
        return text.toString();
    }

    public void start() {
        subscriptions.add(createClickSubscription());
        loadLicenseFiles();
    }

}
