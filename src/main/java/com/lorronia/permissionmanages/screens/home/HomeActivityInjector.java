/*
 * Sets the presenter and screen view fields of a HomeActivity directly, as a field injector, one
 * static method per field.
 */
package com.lorronia.permissionmanages.screens.home;

import com.lorronia.permissionmanages.screens.home.core.HomePresenter;
import com.lorronia.permissionmanages.screens.home.core.HomeScreenView;

public final class HomeActivityInjector {

    public static void injectPresenter(HomeActivity activity, HomePresenter presenter) {
        activity.presenter = presenter;
    }

    public static void injectScreenView(HomeActivity activity, HomeScreenView screenView) {
        activity.screenView = screenView;
    }
}
