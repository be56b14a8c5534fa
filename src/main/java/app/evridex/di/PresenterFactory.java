/*
 * Builds a presenter by reading the model and view providers on each get and passing both to the
 * module's providePresenter. The static providePresenter throws NullPointerException through
 * checkNotNullFromProvides if the module returns null, and it can be called without a factory
 * instance.
 */
package app.evridex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lorronia.permissionmanages.screens.evridex.core.ActivityHolder;
import com.lorronia.permissionmanages.screens.evridex.core.EvriDexAppsNotificationView;
import com.lorronia.permissionmanages.screens.evridex.core.EvriDexAppsPresenter;

import javax.inject.Provider;

public final class PresenterFactory implements Factory<EvriDexAppsPresenter> {
    private final EvriDexAppsModule module;
    private final Provider<ActivityHolder> modelProvider;
    private final Provider<EvriDexAppsNotificationView> viewProvider;

    public PresenterFactory(EvriDexAppsModule module,
                            Provider<ActivityHolder> modelProvider,
                            Provider<EvriDexAppsNotificationView> viewProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
    }

    public static PresenterFactory create(EvriDexAppsModule module,
                                          Provider<ActivityHolder> modelProvider,
                                          Provider<EvriDexAppsNotificationView> viewProvider) {
        return new PresenterFactory(module, modelProvider, viewProvider);
    }

    public static EvriDexAppsPresenter providePresenter(EvriDexAppsModule instance,
                                                           ActivityHolder model,
                                                           EvriDexAppsNotificationView view) {
        return Preconditions.checkNotNullFromProvides(instance.providePresenter(model, view));
    }

    @Override
    public EvriDexAppsPresenter get() {
        // The model is requested before the view. When the component wraps these providers in
        // DoubleCheck, both calls return the single instances the component keeps, so the
        // presenter works with the same view that is injected into the activity.
        return providePresenter(module, modelProvider.get(), viewProvider.get());
    }
}
