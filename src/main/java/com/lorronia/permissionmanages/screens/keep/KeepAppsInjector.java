/*
 * Writes an already built view or presenter into the activity's package-visible fields, the same
 * fields that component injection fills in onCreate.
 */
package com.lorronia.permissionmanages.screens.keep;

import com.lorronia.permissionmanages.screens.keep.core.KeepAppsPresenter;
import com.lorronia.permissionmanages.screens.keep.core.KeepAppsScreenView;

public final class KeepAppsInjector {

    public static void injectScreenView(KeepAppsActivity activity, KeepAppsScreenView screenView ) {
        activity.screenView = screenView;
    }

    public static void injectPresenter(KeepAppsActivity activity, KeepAppsPresenter presenter ) {
        activity.presenter = presenter;
    }
}
