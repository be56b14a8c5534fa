/*
 * Wraps the keep-apps activity so the presenter can reach it directly and can forward a detail
 * request, by package name, to the activity's openDetails.
 */
package com.lorronia.permissionmanages.screens.keep.core;

import com.lorronia.permissionmanages.screens.keep.KeepAppsActivity;

public class KeepAppsNavigator {
    private KeepAppsActivity activity;

    public KeepAppsNavigator(KeepAppsActivity activity) {
        this.activity = activity;
    }


    public KeepAppsActivity getActivity() {
        return activity;
    }

    void openDetails(String packageName) {
        activity.openDetails(packageName);
    }
}
