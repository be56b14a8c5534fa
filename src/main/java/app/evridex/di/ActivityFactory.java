/*
 * Supplies the activity held by the module as a Dagger factory; each get goes through
 * provideActivity, which reads the module's activity and throws NullPointerException through
 * checkNotNullFromProvides if it is null.
 */
package app.evridex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lorronia.permissionmanages.screens.evridex.EvriDexAppsNotificationActivity;

public final class ActivityFactory implements Factory<EvriDexAppsNotificationActivity> {
    private final EvriDexAppsModule module;

    public ActivityFactory(EvriDexAppsModule module) {
        this.module = module;
    }

    public static ActivityFactory create(EvriDexAppsModule module) {
        return new ActivityFactory(module);
    }

    public static EvriDexAppsNotificationActivity provideActivity(EvriDexAppsModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.getActivity());
    }

    @Override
    public EvriDexAppsNotificationActivity get() {
        return provideActivity(module);
    }
}
