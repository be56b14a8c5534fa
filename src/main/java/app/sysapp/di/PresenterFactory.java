/*
 * Dagger factory that builds a SystemAppPresenter from an ActivityHolder model and a SystemAppView
 * through SystemAppModule.providePresenter. On every get the model provider is asked before the
 * view provider. When both are DoubleCheck wrappers, as SystemAppComponent sets them up, repeated
 * calls see the same model and view, though each call still yields a new presenter.
 */
package app.sysapp.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lorronia.permissionmanages.screens.sysApp.core.ActivityHolder;
import com.lorronia.permissionmanages.screens.sysApp.core.SystemAppPresenter;
import com.lorronia.permissionmanages.screens.sysApp.core.SystemAppView;

import javax.inject.Provider;

public final class PresenterFactory implements Factory<SystemAppPresenter> {
    private final SystemAppModule module;

    private final Provider<ActivityHolder> modelProvider;

    private final Provider<SystemAppView> viewProvider;

    public PresenterFactory(SystemAppModule systemAppModule, Provider<ActivityHolder> modelProvider, Provider<SystemAppView> viewProvider) {
        this.module = systemAppModule;
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
    }

    public static PresenterFactory create(SystemAppModule systemAppModule, Provider<ActivityHolder> modelProvider, Provider<SystemAppView> viewProvider) {
        return new PresenterFactory(systemAppModule, modelProvider, viewProvider);
    }

    /**
     * The arguments reach providePresenter in model, view order. A null presenter from the module
     * throws NullPointerException here.
     */
    public static SystemAppPresenter newPresenter(SystemAppModule systemAppModule, ActivityHolder model, SystemAppView view) {
        return Preconditions.checkNotNullFromProvides(systemAppModule.providePresenter(model, view));
    }

    @Override
    public SystemAppPresenter get() {
        // Both providers are asked on every call, and the module creates a new
        // CompositeDisposable each time.
        return newPresenter(this.module, this.modelProvider.get(), this.viewProvider.get());
    }
}
