/*
 * Dagger factory that builds a SystemAppView through SystemAppModule.provideView. It resolves the
 * activity from its provider on each get and passes it to the module.
 */
package app.sysapp.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lorronia.permissionmanages.screens.sysApp.SystemAppActivity;
import com.lorronia.permissionmanages.screens.sysApp.core.SystemAppView;

import javax.inject.Provider;

public final class ViewFactory implements Factory<SystemAppView> {
    private final SystemAppModule module;
    private final Provider<SystemAppActivity> activityProvider;

    public ViewFactory(SystemAppModule systemAppModule, Provider<SystemAppActivity> provider) {
        this.module = systemAppModule;
        this.activityProvider = provider;
    }

    public static ViewFactory create(SystemAppModule systemAppModule, Provider<SystemAppActivity> provider) {
        return new ViewFactory(systemAppModule, provider);
    }

    public static SystemAppView newView(SystemAppModule systemAppModule, SystemAppActivity systemAppActivity) {
        // A null result from provideView throws NullPointerException here. Inside
        // SystemAppComponent this runs once, because its view provider is wrapped in DoubleCheck.
        return Preconditions.checkNotNullFromProvides(systemAppModule.provideView(systemAppActivity));
    }

    @Override
    public SystemAppView get() {
        return newView(this.module, this.activityProvider.get());
    }
}
