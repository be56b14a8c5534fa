/*
 * Wraps one SystemAppActivity so the presenter can reach it, as handleClick does for back
 * navigation.
 */
package com.lorronia.permissionmanages.screens.sysApp.core;

import com.lorronia.permissionmanages.screens.sysApp.SystemAppActivity;

public class ActivityHolder {
    private SystemAppActivity activity;


    public ActivityHolder(SystemAppActivity activity) {
        this.activity = activity;
    }

    public SystemAppActivity getActivity() {
        return activity;
    }
}
