package app.sysapp.di;

import com.lorronia.permissionmanages.screens.sysApp.SystemAppActivity;
import com.lorronia.permissionmanages.screens.sysApp.core.SystemAppView;

import javax.inject.Provider;

/**
 * Builds the SystemAppView through the module, from the activity provider.
 */
public final class ViewFactory implements y5.c_2<SystemAppView> {
    private final SystemAppModule module;
    private final Provider<SystemAppActivity> activityProvider;

    public ViewFactory(SystemAppModule systemAppModule, Provider<SystemAppActivity> provider) {
        this.module = systemAppModule;
        this.activityProvider = provider;
    }

    public static ViewFactory create(SystemAppModule systemAppModule, Provider<SystemAppActivity> provider) {
        return new ViewFactory(systemAppModule, provider);
    }

    /**
     * Uses the activity passed in, not the one stored in the module.
     */
    public static SystemAppView newView(SystemAppModule systemAppModule, SystemAppActivity systemAppActivity) {
        return y5.e_2.d(systemAppModule.provideView(systemAppActivity));
    }

    @Override
    public SystemAppView get() {
        // The activity comes from the provider on each call, not from a cached value.
        return newView(this.module, this.activityProvider.get());
    }
}
