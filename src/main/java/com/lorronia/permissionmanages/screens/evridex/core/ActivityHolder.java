/*
 * Wraps the recent-apps activity in a fixed reference that the presenter reads for its intent,
 * package manager, system services and launches.
 */
package com.lorronia.permissionmanages.screens.evridex.core;

import com.lorronia.permissionmanages.screens.evridex.EvriDexAppsNotificationActivity;

public class ActivityHolder {
    private EvriDexAppsNotificationActivity activity;

    public ActivityHolder(EvriDexAppsNotificationActivity activity) {
        this.activity = activity;
    }

    public EvriDexAppsNotificationActivity getActivity() {
        return activity;
    }
}
