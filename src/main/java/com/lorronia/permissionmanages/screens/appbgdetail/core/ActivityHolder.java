/*
 * Wraps the AppBgDetailActivity so the presenter can reach its intent, package manager and back
 * navigation, and passes app-info requests on to openAppDetails.
 */
package com.lorronia.permissionmanages.screens.appbgdetail.core;

import com.lorronia.permissionmanages.screens.appbgdetail.AppBgDetailActivity;

public class ActivityHolder {
    private AppBgDetailActivity activity;

    public ActivityHolder(AppBgDetailActivity activity) {
        this.activity = activity;
    }

    public AppBgDetailActivity getActivity() {
        return activity;
    }

    public void showAppInfo(String pkg) {
        activity.openAppDetails(pkg);
    }
}
