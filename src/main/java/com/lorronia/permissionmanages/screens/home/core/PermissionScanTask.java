package com.lorronia.permissionmanages.screens.home.core;

import android.content.pm.PackageManager;
import android.os.AsyncTask;

import app.privacypolicy.di.PermissionScanner;
import app.ui.AppUtils;

import com.lorronia.permissionmanages.datalayers.storage.AppPref;

import java.util.List;

/**
 * Off the main thread, counts installed packages by risk level. Results go to the callback as
 * {none, low, medium, high}.
 */
public class PermissionScanTask extends AsyncTask<Void, Void, Void> {

    private PackageManager packageManager;
    private AppPref appPref;
    private String excludedPackage;
    private boolean reportProgress;
    private ScanCallback callback;
    /**
     * These counters are written in doInBackground and read in the UI-thread callbacks.
     */
    private int noRiskCount, lowRiskCount, mediumRiskCount, highRiskCount;

    public PermissionScanTask(PackageManager packageManager, AppPref appPref, String excludedPackage, boolean reportProgress, ScanCallback callback) {
        this.packageManager = packageManager;
        this.appPref = appPref;
        this.excludedPackage = excludedPackage;
        this.reportProgress = reportProgress;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        List<String> packages = AppUtils.getFilteredPackages(packageManager, appPref, excludedPackage);
        for (int i = 0; i < packages.size(); i++) {
            // A new scanner is created for every package.
            PermissionScanner permissionScanner = new PermissionScanner();
            int riskLevel = permissionScanner.scanPermissions(packageManager, packages.get(i)).getRiskLevel();
            // Tally each app by the risk level its scan reports
            switch (riskLevel) {
                // Risk levels outside 0 to 3 are counted nowhere, so the four totals can add up
                // to less than the package count.
                case 0:
                    noRiskCount++;
                    break;
                case 1:
                    lowRiskCount++;
                    break;
                case 2:
                    mediumRiskCount++;
                    break;
                case 3:
                    highRiskCount++;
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
        callback.onResult(new int[]{noRiskCount, lowRiskCount, mediumRiskCount, highRiskCount});
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
        callback.onResult(new int[]{noRiskCount, lowRiskCount, mediumRiskCount, highRiskCount});
    }

    public interface ScanCallback {
        void onResult(int[] stats);
    }

}
