/*
 * Dagger factory that builds an ActivityHolder through SystemAppModule.provideModel. Each get
 * first resolves the activity from its provider and then passes it to the module, so the holder
 * wraps whatever activity that provider returns.
 */
package app.sysapp.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lorronia.permissionmanages.screens.sysApp.SystemAppActivity;
import com.lorronia.permissionmanages.screens.sysApp.core.ActivityHolder;

import javax.inject.Provider;

public final class ModelFactory implements Factory<ActivityHolder> {
    private final SystemAppModule module;
    private final Provider<SystemAppActivity> activityProvider;

    public ModelFactory(SystemAppModule systemAppModule, Provider<SystemAppActivity> provider) {
        this.module = systemAppModule;
        this.activityProvider = provider;
    }

    public static ModelFactory create(SystemAppModule systemAppModule, Provider<SystemAppActivity> provider) {
        return new ModelFactory(systemAppModule, provider);
    }

    public static ActivityHolder newModel(SystemAppModule systemAppModule, SystemAppActivity systemAppActivity) {
        // A null result from provideModel fails here with NullPointerException, instead of
        // reaching whoever asked for the model.
        return Preconditions.checkNotNullFromProvides(systemAppModule.provideModel(systemAppActivity));
    }

    @Override
    public ActivityHolder get() {
        return newModel(this.module, this.activityProvider.get());
    }
}
