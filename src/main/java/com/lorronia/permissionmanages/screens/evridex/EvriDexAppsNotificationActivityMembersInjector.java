/*
 * Static setters that assign the activity's injected presenter and view fields; this works because
 * those fields are package-private and this class shares their package.
 */
package com.lorronia.permissionmanages.screens.evridex;

import com.lorronia.permissionmanages.screens.evridex.core.EvriDexAppsNotificationView;
import com.lorronia.permissionmanages.screens.evridex.core.EvriDexAppsPresenter;

public final class EvriDexAppsNotificationActivityMembersInjector {
    public static void injectPresenter(EvriDexAppsNotificationActivity instance, EvriDexAppsPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectView(EvriDexAppsNotificationActivity instance, EvriDexAppsNotificationView view) {
        instance.view = view;
    }
}
