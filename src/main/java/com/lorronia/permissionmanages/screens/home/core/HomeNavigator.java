/*
 * Forwards home-screen navigation requests to the held HomeActivity, which performs each screen
 * change. HomePresenter reaches the activity through this class, either via these methods or
 * directly via getActivity().
 */
package com.lorronia.permissionmanages.screens.home.core;

import com.lorronia.permissionmanages.screens.home.HomeActivity;

public class HomeNavigator {

    private HomeActivity activity;

    public HomeNavigator(HomeActivity activity) {
        this.activity = activity;
    }

    public HomeActivity getActivity() {
        return activity;
    }

    void openAppPermissions() {
        activity.openAppPermissions();
    }

    public void openGroupPermissions() {
        activity.openGroupHome();
    }

    void openHistory() {
        activity.openHistory();
    }

    public void openSpecialPermissions() {
        activity.openSpecialPermission();
    }

    /**
     * Remove-ads goes to the activity's main call-to-action handler.
     */
    public void openRemoveAds() {
        activity.onMainCtaClicked();
    }
}
