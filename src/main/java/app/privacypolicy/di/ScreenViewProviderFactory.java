/*
 * Produces the screen view for the dependency graph. get() takes the activity from the supplied
 * activity provider and has the module build a PrivacyPolicyScreenView around it, throwing if the
 * module returns null.
 */
package app.privacypolicy.di;

import com.lorronia.permissionmanages.screens.privacypolicy.PrivacyPolicyActivity;
import com.lorronia.permissionmanages.screens.privacypolicy.core.PrivacyPolicyScreenView;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScreenViewProviderFactory implements Factory<PrivacyPolicyScreenView> {
    private final PrivacyPolicyModule module;

    private final Provider<PrivacyPolicyActivity> activityProvider;

    public ScreenViewProviderFactory(PrivacyPolicyModule module, Provider<PrivacyPolicyActivity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    public static ScreenViewProviderFactory create(PrivacyPolicyModule module, Provider<PrivacyPolicyActivity> activityProvider) {
        return new ScreenViewProviderFactory(module, activityProvider);
    }

    public static PrivacyPolicyScreenView provideScreenView(PrivacyPolicyModule module, PrivacyPolicyActivity activity) {
        return Preconditions.checkNotNullFromProvides(module.provideScreenView(activity));
    }

    @Override
    public PrivacyPolicyScreenView get() {
        // On its own, every get() builds a new view; the component wraps this factory in
        // DoubleCheck so that the activity and the presenter see one instance.
        return provideScreenView(module, activityProvider.get());
    }
}
