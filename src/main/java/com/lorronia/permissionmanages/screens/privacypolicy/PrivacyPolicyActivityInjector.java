/*
 * Static setters that store a presenter and a screen view into PrivacyPolicyActivity's @Inject
 * fields. They can do this only because those fields are package-private and this class shares the
 * activity's package.
 */
package com.lorronia.permissionmanages.screens.privacypolicy;

import com.lorronia.permissionmanages.screens.privacypolicy.core.PrivacyPolicyPresenter;
import com.lorronia.permissionmanages.screens.privacypolicy.core.PrivacyPolicyScreenView;

public final class PrivacyPolicyActivityInjector {

  public static void injectPresenter(final PrivacyPolicyActivity activity,
      final PrivacyPolicyPresenter presenter) {
    activity.presenter = presenter;
  }

  public static void injectScreenView(final PrivacyPolicyActivity activity,
      final PrivacyPolicyScreenView screenView) {
    activity.screenView = screenView;
  }
}
