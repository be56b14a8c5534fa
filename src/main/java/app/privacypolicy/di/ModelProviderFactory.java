/*
 * Produces the screen's model holder for the dependency graph. get() takes the activity from the
 * supplied activity provider and passes it to the module's provideModel, and a null result is
 * rejected.
 */
package app.privacypolicy.di;

import com.lorronia.permissionmanages.screens.privacypolicy.PrivacyPolicyActivity;
import com.lorronia.permissionmanages.screens.privacypolicy.core.PrivacyPolicyActivityHolder;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModelProviderFactory implements Factory<PrivacyPolicyActivityHolder> {
    private final PrivacyPolicyModule module;

    private final Provider<PrivacyPolicyActivity> activityProvider;

    public ModelProviderFactory(PrivacyPolicyModule module, Provider<PrivacyPolicyActivity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    public static ModelProviderFactory create(PrivacyPolicyModule module, Provider<PrivacyPolicyActivity> activityProvider) {
        return new ModelProviderFactory(module, activityProvider);
    }

    public static PrivacyPolicyActivityHolder provideModel(PrivacyPolicyModule module, PrivacyPolicyActivity activity) {
        return Preconditions.checkNotNullFromProvides(module.provideModel(activity));
    }

    @Override
    public PrivacyPolicyActivityHolder get() {
        // On its own, every get() calls provideModel again and so builds a new holder; the
        // component wraps this factory in DoubleCheck so that only one holder is kept.
        return provideModel(module, activityProvider.get());
    }
}
