package com.lorronia.permissionmanages.screens.home.core;

import android.content.pm.PackageManager;
import android.os.AsyncTask;

import app.privacypolicy.di.PermissionScanner;
import app.ui.AppUtils;

import com.lorronia.permissionmanages.datalayers.storage.AppPref;

import java.util.List;

/**
 * Off the main thread, counts installed packages by scan status. Results go to the callback as
 * {allowed, denied, partial, ignored}.
 */
public class PermissionScanTask extends AsyncTask<Void, Void, Void> {

    private PackageManager packageManager;
    private AppPref appPref;
    private String filter;
    private boolean reportProgress;
    private ScanCallback callback;
    /**
     * These counters are written in doInBackground and read in the UI-thread callbacks.
     */
    private int allowedCount, deniedCount, partialCount, ignoredCount;

    public PermissionScanTask(PackageManager packageManager, AppPref appPref, String filter, boolean reportProgress, ScanCallback callback) {
        this.packageManager = packageManager;
        this.appPref = appPref;
        this.filter = filter;
        this.reportProgress = reportProgress;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        List<String> packages = AppUtils.getFilteredPackages(packageManager, appPref, filter);
        for (int i = 0; i < packages.size(); i++) {
            // A new scanner is created for every package.
            PermissionScanner permissionScanner = new PermissionScanner();
            int status = permissionScanner.scanPermissions(packageManager, packages.get(i)).getRiskLevel();
            // Tally each app by the status code its scan reports
            switch (status) {
                // Status codes outside 0 to 3 are counted nowhere, so the four totals can add up
                // to less than the package count.
                case 0:
                    allowedCount++;
                    break;
                case 1:
                    deniedCount++;
                    break;
                case 2:
                    partialCount++;
                    break;
                case 3:
                    ignoredCount++;
                    break;
            }
            // With progress on, the callback gets running totals after each package, so the
            // percentage updates while the scan runs.
            if (reportProgress) publishProgress();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // The array order must stay fixed: updatePercent reads indices 2 and 3.
        callback.onResult(new int[]{allowedCount, deniedCount, partialCount, ignoredCount});
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
        callback.onResult(new int[]{allowedCount, deniedCount, partialCount, ignoredCount});
    }

    public interface ScanCallback {
        void onResult(int[] stats);
    }

}
