/*
 * Sets the activity's injected fields directly. This compiles only because those fields are
 * package-private and this class shares their package.
 */
package com.lorronia.permissionmanages.screens.groupapplisting;

import com.lorronia.permissionmanages.screens.groupapplisting.core.GroupAppListingPresenter;
import com.lorronia.permissionmanages.screens.groupapplisting.core.GroupAppListingScreenView;

public final class GroupAppListingInjector {
    public static void injectPresenter(GroupAppListingActivity activity, GroupAppListingPresenter presenter) {
        activity.presenter = presenter;
    }

    public static void injectScreenView(GroupAppListingActivity activity, GroupAppListingScreenView screenView) {
        activity.screenView = screenView;
    }
}
