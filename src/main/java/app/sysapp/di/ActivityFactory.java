/*
 * Dagger factory that hands out the SystemAppActivity held by a SystemAppModule. get asks the
 * module on each call and keeps nothing itself.
 */
package app.sysapp.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lorronia.permissionmanages.screens.sysApp.SystemAppActivity;

public final class ActivityFactory implements Factory<SystemAppActivity> {
    private final SystemAppModule module;

    public ActivityFactory(SystemAppModule systemAppModule) {
        this.module = systemAppModule;
    }

    public static ActivityFactory create(SystemAppModule systemAppModule) {
        return new ActivityFactory(systemAppModule);
    }

    public static SystemAppActivity provideActivity(SystemAppModule systemAppModule) {
        // checkNotNullFromProvides throws NullPointerException if getActivity returns null, for
        // example when the module was constructed with a null activity.
        return Preconditions.checkNotNullFromProvides(systemAppModule.getActivity());
    }

    @Override
    public SystemAppActivity get() {
        return provideActivity(this.module);
    }
}
