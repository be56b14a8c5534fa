/*
 * Collects apps on a background thread and scans each app's permissions to get a risk level and
 * value. It keeps the apps that match a risk filter and passes the kept list to a listener on the
 * main thread. isSystemApp chooses the source: system apps, or installed apps filtered by risk.
 */
package com.lorronia.permissionmanages.screens.sysApp.fragments.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import app.ui.AppUtils;

import com.lorronia.permissionmanages.datalayers.model.AppDetails;
import com.lorronia.permissionmanages.datalayers.storage.AppPref;

import java.util.ArrayList;
import java.util.List;

import model.AppPermissionInfo;
import app.privacypolicy.di.PermissionScanner;

public class AppLoadTask extends AsyncTask<Void, Void, Void> {
    private final int riskFilter;
    /**
     * Filled only in doInBackground and delivered whole in onPostExecute; it stays empty when the
     * memory check fails.
     */
    private List<AppDetails> apps = new ArrayList<>();
    private PackageManager packageManager;
    private Context context;
    private AppPref prefs;
    private String packageName;
    private AppsLoadedListener listener;
    private boolean isSystemApp;

    public AppLoadTask(Context context, PackageManager packageManager, AppPref prefs, String
            packageName, int riskFilter, AppLoadTask.AppsLoadedListener listener, boolean
            isSystemApp) {
        this.packageManager = packageManager;
        this.prefs = prefs;
        this.packageName = packageName;
        this.listener = listener;
        this.riskFilter = riskFilter;
        this.context = context;
        this.isSystemApp = isSystemApp;
    }

    @Override
    protected Void doInBackground(Void... params) {
        ActivityManager.MemoryInfo memoryInfo = AppUtils.getMemoryInfo(context);
        // Determine whether the low memory condition is active:
        if (memoryInfo == null || memoryInfo.lowMemory) {
            // Returning early still lets onPostExecute deliver an empty list to the listener.
            return null;
        }
        List<AppDetails> appData =  (isSystemApp)?AppUtils.getSystemApps(context, packageManager, prefs, packageName):
                AppUtils.getInstalledApps(context, packageManager, prefs, packageName, riskFilter);
        for (AppDetails app : appData) {
            // The loop stops at the next app after cancel(true); the apps kept so far are never
            // delivered, because onPostExecute does not run for a cancelled task.
            if (isCancelled())
                break;
            PermissionScanner scanner = new PermissionScanner();
            AppPermissionInfo result = scanner.scanPermissions(packageManager, app
                    .getPackageName());
            // Filter 4 accepts every app with a known risk level
            if (riskFilter == 4 &&
                    (result.getRiskLevel() >= 0)) {
                app.setRiskLevel(result.getRiskLevel());
                app.setRiskValue(result.getRiskValue());
                apps.add(app);
            } else {
                // Any other filter needs an exact match, e.g. filter 2 keeps only apps scanned at
                // level 2. With filter 4, an app with a negative level falls through to here and
                // is dropped.
                if (result.getRiskLevel() == riskFilter) {
                    app.setRiskLevel(result.getRiskLevel());
                    app.setRiskValue(result.getRiskValue());
                    apps.add(app);
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        listener.onAppsLoaded(apps);
    }

    public interface AppsLoadedListener {
        void onAppsLoaded(List<AppDetails> apps);
    }
}
