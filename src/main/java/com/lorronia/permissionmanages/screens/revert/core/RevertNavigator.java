/*
 * Wraps the RevertActivity so the presenter reaches its context and settings launchers through a
 * single object; every method forwards to the activity unchanged.
 */
package com.lorronia.permissionmanages.screens.revert.core;

import com.lorronia.permissionmanages.screens.revert.RevertActivity;

public class RevertNavigator {
	public RevertActivity activity;

	public RevertNavigator(RevertActivity activity) {
		this.activity = activity;
	}

	public RevertActivity getActivity() {
		return activity;
	}

	public void openAccessibilitySettings() {
		activity.openAccessibilitySettings();
	}

	/**
	 * Package-private, so only classes in core can open the app settings page.
	 */
	void openAppSettings(String packageName) {
		activity.openAppSettings(packageName);
	}
}
