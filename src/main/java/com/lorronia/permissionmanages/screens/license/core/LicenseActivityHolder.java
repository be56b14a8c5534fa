/*
 * Holds the LicenseActivity that LicensePresenter calls for back navigation and for its
 * AssetManager.
 */
package com.lorronia.permissionmanages.screens.license.core;

import com.lorronia.permissionmanages.screens.license.LicenseActivity;

public class LicenseActivityHolder {

    private LicenseActivity activity;

    public LicenseActivityHolder(LicenseActivity activity) {
        this.activity = activity;
    }

    public LicenseActivity getActivity() {
        return activity;
    }
}
