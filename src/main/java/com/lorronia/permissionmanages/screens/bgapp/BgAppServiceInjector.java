/*
 * Static helpers that set a BgAppServiceActivity's presenter and view fields directly; this works
 * because those fields are package-private and this class shares the activity's package.
 */
package com.lorronia.permissionmanages.screens.bgapp;

import com.lorronia.permissionmanages.screens.bgapp.core.BgAppPresenter;
import com.lorronia.permissionmanages.screens.bgapp.core.BgAppServiceView;

public final class BgAppServiceInjector {
    public static void injectPresenter(BgAppServiceActivity target, BgAppPresenter bgAppPresenter) {
        target.presenter = bgAppPresenter;
    }

    public static void injectView(BgAppServiceActivity target, BgAppServiceView bgAppView) {
        target.bgAppView = bgAppView;
    }
}
