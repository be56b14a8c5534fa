/*
 * Subscribes to row taps, loads the list, and asks for location permission when hasAllPermissions
 * reports the location permissions are not all granted. onPermissionGranted loads the list again.
 * Loading runs in an AsyncTask that reads every usage record since the start of the 28-day window
 * and sums each package's durations per type into one BgAppUsage. It hands the resulting list to
 * the view on the main thread. stop disposes the tap subscription.
 */
package com.lorronia.permissionmanages.screens.bgapp.core;

import android.content.Intent;
import android.os.AsyncTask;

import app.ui.AppState;
import app.ui.DateHelper;
import app.ui.PermissionDialogs;

import com.lorronia.permissionmanages.screens.appbgdetail.AppBgDetailActivity;
import com.lorronia.permissionmanages.screens.bgapp.BgAppServiceActivity;
import com.lorronia.permissionmanages.screens.bgapp.list.BgAppUsage;
import com.lorronia.permissionmanages.utils.room.InstallAppDb;

import data.AppsDataModel;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the apps with recorded microphone, camera or location use in the last 28 days and opens
 * the usage chart of a tapped app.
 */
public class BgAppPresenter {
    private BgAppServiceActivity activity;
    private BgAppServiceView view;
    private CompositeDisposable disposables;

    public BgAppPresenter(BgAppServiceActivity activity, BgAppServiceView view, CompositeDisposable disposables) {
        this.activity = activity;
        this.view = view;
        this.disposables = disposables;
    }

    public void start() {
        // Added to the shared CompositeDisposable so stop ends it. Once disposed, that container
        // disposes anything later added at once, so a stopped presenter cannot be started again.
        disposables.add(view.getAppClicks().subscribe(this::openAppDetail));
        loadApps();
        if (!PermissionDialogs.hasAllPermissions(activity, activity.locationPermissions)) {
            activity.requestLocationPermission();
        }
    }

    public void stop() {
        disposables.dispose();
    }

    public void onPermissionGranted() {
        loadApps();
    }

    private void openAppDetail(String packageName) {
        Intent intent = new Intent(activity, AppBgDetailActivity.class);
        intent.putExtra(AppState.PACKAGE_NAME, packageName);
        activity.launchActivity(intent);
    }

    private void loadApps() {
        // Database reads run in the background. The list is shown in onPostExecute.
        new LoadAppsTask().execute();
    }

    /**
     * A non-static inner class, so it holds the presenter, and through it the activity, until the
     * task ends.
     */
    private class LoadAppsTask extends AsyncTask<Void, Void, List<BgAppUsage>> {

        @Override
        protected List<BgAppUsage> doInBackground(Void... params) {
            // The same 28-day window the usage chart reads.
            long since = DateHelper.getRangeStart(DateHelper.toDate(System.currentTimeMillis())).getTime();
            // Records come newest first, so the most recently active app is listed first.
            Map<String, BgAppUsage> apps = new LinkedHashMap<>();
            for (AppsDataModel record : InstallAppDb.getInstance(activity).getDao().getUsageSince(since)) {
                BgAppUsage app = apps.get(record.packageName);
                if (app == null) {
                    app = new BgAppUsage(record.packageName);
                    apps.put(record.packageName, app);
                }
                // Each record adds its end minus its start under its entryType; for example, start
                // 1000 and end 46000 pass 45000.
                app.add(record.entryType, record.getEndTime() - record.getStartTime());
            }
            // Copied into an ArrayList in the order in which each package was first seen.
            return new ArrayList<>(apps.values());
        }

        @Override
        protected void onPostExecute(List<BgAppUsage> apps) {
            super.onPostExecute(apps);
            // onPostExecute runs on the main thread, where showApps can update views.
            view.showApps(apps);
        }
    }
}
