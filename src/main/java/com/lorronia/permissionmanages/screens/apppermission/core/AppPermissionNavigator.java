/*
 * Forwards navigation requests from the app-permission screen to its hosting activity, and exposes
 * that activity to callers that need it directly.
 */
package com.lorronia.permissionmanages.screens.apppermission.core;

import com.lorronia.permissionmanages.screens.apppermission.AppPermissionActivity;

public class AppPermissionNavigator {


    private AppPermissionActivity activity;

    public AppPermissionNavigator(AppPermissionActivity activity) {
        this.activity = activity;
    }

    public AppPermissionActivity getActivity() {
        return activity;
    }


    /**
     * riskLevel is passed through unchanged; the presenter sends 0 for high, 1 for medium, 2 for
     * low and 3 for no risk.
     */
    public void openInstalledApps(int riskLevel) {
        activity.openRiskApps(riskLevel);
    }

    public void openKeepApps() {
        activity.openKeepApps();
    }

    public void openSystemApps() {
        activity.openSystemApps();
    }
}
