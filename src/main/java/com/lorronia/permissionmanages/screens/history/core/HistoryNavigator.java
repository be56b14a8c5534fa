/*
 * Wraps the history activity so the presenter can reach it for a context and for two navigation
 * actions, opening the revert screen and going back, each of which just forwards to the activity.
 */
package com.lorronia.permissionmanages.screens.history.core;

import com.lorronia.permissionmanages.datalayers.model.HistoryDetails;
import com.lorronia.permissionmanages.screens.history.HistoryActivity;

public class HistoryNavigator {
    private HistoryActivity activity;

    public HistoryNavigator(HistoryActivity activity) {
        this.activity = activity;
    }

    public HistoryActivity getActivity() {
        return activity;
    }

    void openRevertScreen(String position, HistoryDetails history) {
        activity.openRevertScreen(position, history);
    }

    public void navigateBack() {
        activity.navigateBack();
    }
}
