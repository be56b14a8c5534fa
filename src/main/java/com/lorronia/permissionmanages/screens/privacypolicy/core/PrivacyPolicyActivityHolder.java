/*
 * Holds the PrivacyPolicyActivity on which PrivacyPolicyPresenter calls onBackPressed when the
 * back button is clicked.
 */
package com.lorronia.permissionmanages.screens.privacypolicy.core;

import com.lorronia.permissionmanages.screens.privacypolicy.PrivacyPolicyActivity;

public class PrivacyPolicyActivityHolder {

    private PrivacyPolicyActivity activity;

    public PrivacyPolicyActivityHolder(PrivacyPolicyActivity activity) {
        this.activity = activity;
    }

    public PrivacyPolicyActivity getActivity() {
        return activity;
    }
}
