/*
 * Static helpers that set AppPermissionActivity's presenter and view fields directly, which works
 * because those fields are package-private and this class shares their package.
 */
package com.lorronia.permissionmanages.screens.apppermission;

import com.lorronia.permissionmanages.screens.apppermission.core.AppPermissionPresenter;
import com.lorronia.permissionmanages.screens.apppermission.core.AppPermissionView;

public final class AppPermissionInjector {
    public static void injectPresenter(AppPermissionActivity target, AppPermissionPresenter presenter) {
        target.presenter = presenter;
    }

    public static void injectView(AppPermissionActivity target, AppPermissionView view) {
        target.permissionView = view;
    }
}
