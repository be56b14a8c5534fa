/*
 * Static setters that store a presenter or a view in the activity's package-private @Inject
 * fields. Each setter takes the activity and the instance to assign.
 */
package com.lorronia.permissionmanages.screens.sysApp;

import com.lorronia.permissionmanages.screens.sysApp.core.SystemAppPresenter;
import com.lorronia.permissionmanages.screens.sysApp.core.SystemAppView;

public final class SystemAppInjector {

    public static void injectPresenter(SystemAppActivity activity, SystemAppPresenter systemAppPresenter) {
        activity.presenter = systemAppPresenter;
    }

    public static void injectView(SystemAppActivity activity, SystemAppView systemAppView) {
        activity.view = systemAppView;
    }

}
