/*
 * Sets HistoryActivity's package-private presenter and screenView fields directly, one static
 * method per field, so it must share the activity's package to reach them.
 */
package com.lorronia.permissionmanages.screens.history;

import com.lorronia.permissionmanages.screens.history.core.HistoryPresenter;
import com.lorronia.permissionmanages.screens.history.core.HistoryScreenView;

public final class HistoryActivityInjector {

    public static void injectPresenter(HistoryActivity target, HistoryPresenter presenter) {
        target.presenter = presenter;
    }

    public static void injectScreenView(HistoryActivity target, HistoryScreenView view) {
        target.screenView = view;
    }
}
