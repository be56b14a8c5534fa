/*
 * Each call writes one package-visible field of the screen directly, with no null check. Both must
 * run before onCreate reads the view and the presenter.
 */
package com.lorronia.permissionmanages.screens.appbgdetail;

import com.lorronia.permissionmanages.screens.appbgdetail.core.AppBgDetailPresenter;
import com.lorronia.permissionmanages.screens.appbgdetail.core.AppBgDetailView;

/**
 * Static field setters for the injected members. They assign directly and rely on package access
 * to the fields.
 */
public final class AppBgDetailActivityInjector {

    public static void injectPresenter(AppBgDetailActivity target, AppBgDetailPresenter presenter) {
        target.presenter = presenter;
    }

    public static void injectView(AppBgDetailActivity target, AppBgDetailView view) {
        target.view = view;
    }
}
