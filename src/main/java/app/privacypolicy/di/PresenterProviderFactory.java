/*
 * Produces the screen's presenter for the dependency graph from two upstream providers, one for
 * the model holder and one for the screen view. get() resolves both and passes them to the
 * module's provideScreenPresenter. A null result makes checkNotNullFromProvides throw.
 */
package app.privacypolicy.di;

import com.lorronia.permissionmanages.screens.privacypolicy.core.PrivacyPolicyActivityHolder;
import com.lorronia.permissionmanages.screens.privacypolicy.core.PrivacyPolicyPresenter;
import com.lorronia.permissionmanages.screens.privacypolicy.core.PrivacyPolicyScreenView;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterProviderFactory implements Factory<PrivacyPolicyPresenter> {
    private final PrivacyPolicyModule module;

    private final Provider<PrivacyPolicyActivityHolder> modelProvider;

    private final Provider<PrivacyPolicyScreenView> viewProvider;

    public PresenterProviderFactory(PrivacyPolicyModule module, Provider<PrivacyPolicyActivityHolder> modelProvider, Provider<PrivacyPolicyScreenView> viewProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
    }

    public static PresenterProviderFactory create(PrivacyPolicyModule module, Provider<PrivacyPolicyActivityHolder> modelProvider, Provider<PrivacyPolicyScreenView> viewProvider) {
        return new PresenterProviderFactory(module, modelProvider, viewProvider);
    }

    public static PrivacyPolicyPresenter providePresenter(PrivacyPolicyModule module, PrivacyPolicyActivityHolder model, PrivacyPolicyScreenView screenView) {
        return Preconditions.checkNotNullFromProvides(module.provideScreenPresenter(model, screenView));
    }

    @Override
    public PrivacyPolicyPresenter get() {
        // Arguments are evaluated left to right, so the model provider is asked before the view
        // provider. When both providers are DoubleCheck-wrapped, as they are in the component, the
        // presenter shares the view instance that is injected into the activity.
        return providePresenter(module, modelProvider.get(), viewProvider.get());
    }
}
