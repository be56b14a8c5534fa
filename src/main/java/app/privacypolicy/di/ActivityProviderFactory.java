/*
 * Supplies the screen's activity to the dependency graph by reading it back from the module it was
 * given. get() delegates to the static provideActivity.
 */
package app.privacypolicy.di;

import com.lorronia.permissionmanages.screens.privacypolicy.PrivacyPolicyActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityProviderFactory implements Factory<PrivacyPolicyActivity> {
    private final PrivacyPolicyModule module;

    public ActivityProviderFactory(PrivacyPolicyModule module) {
        this.module = module;
    }

    public static ActivityProviderFactory create(PrivacyPolicyModule module) {
        return new ActivityProviderFactory(module);
    }

    public static PrivacyPolicyActivity provideActivity(PrivacyPolicyModule module) {
        // checkNotNullFromProvides throws a NullPointerException when getActivity() returns null,
        // so a module built with a null activity fails here rather than later.
        return Preconditions.checkNotNullFromProvides(module.getActivity());
    }

    @Override
    public PrivacyPolicyActivity get() {
        return provideActivity(module);
    }
}
