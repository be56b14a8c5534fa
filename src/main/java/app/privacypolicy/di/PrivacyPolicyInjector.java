/*
 * Declares the one operation the component exposes, which fills an activity's injected fields.
 */
package app.privacypolicy.di;

import com.lorronia.permissionmanages.screens.privacypolicy.PrivacyPolicyActivity;

public interface PrivacyPolicyInjector {
    void inject(PrivacyPolicyActivity privacyPolicyActivity);
}
