/*
 * Wraps the SystemAppActivity and a LoadState so the presenter can reach the activity for loading,
 * mark loading finished through getState, and pass detail requests to the activity through
 * openDetail.
 */
package com.lorronia.permissionmanages.screens.sysApp.fragments.core;

import com.lorronia.permissionmanages.screens.sysApp.SystemAppActivity;

import state.LoadState;

public class SystemAppHost {

    private SystemAppActivity activity;
    private LoadState state;

    public SystemAppHost(SystemAppActivity activity, LoadState state) {
        this.activity = activity;
        this.state = state;
    }

    public LoadState getState() {
        return state;
    }

    public SystemAppActivity getActivity() {
        return activity;
    }

     void openDetail(String packageName) {
        activity.openDetail(packageName);
    }
}
