/*
 * Static setters that store a presenter and a screen view into LicenseActivity's @Inject fields.
 * They can do this only because those fields are package-private and this class is in the same
 * package.
 */
package com.lorronia.permissionmanages.screens.license;

import com.lorronia.permissionmanages.screens.license.core.LicensePresenter;
import com.lorronia.permissionmanages.screens.license.core.LicenseScreenView;

public final class LicenseActivityInjector {

  public static void injectPresenter(final LicenseActivity activity,
      final LicensePresenter presenter) {
    activity.presenter = presenter;
  }

  public static void injectScreenView(final LicenseActivity activity,
      final LicenseScreenView screenView) {
    activity.screenView = screenView;
  }
}
