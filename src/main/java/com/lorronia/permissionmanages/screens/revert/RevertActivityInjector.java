/*
 * Static setters put a presenter or view straight into the activity's package-private @Inject
 * fields; they do no checks, so a null argument is stored as given.
 */
package com.lorronia.permissionmanages.screens.revert;

import com.lorronia.permissionmanages.screens.revert.core.RevertPresenter;
import com.lorronia.permissionmanages.screens.revert.core.RevertView;

public final class RevertActivityInjector {
	public static void injectPresenter(RevertActivity activity, RevertPresenter presenter) {
		activity.presenter = presenter;
	}
	public static void injectView(RevertActivity activity, RevertView revertView) {
		activity.revertView = revertView;
	}
}
