package app.evridex.di;

import com.lorronia.permissionmanages.screens.evridex.EvriDexAppsNotificationActivity;

public final class ActivityFactory implements y5.c_2<EvriDexAppsNotificationActivity> {
    private final EvriDexAppsModule module;

    public ActivityFactory(EvriDexAppsModule module) {
        this.module = module;
    }

    public static ActivityFactory create(EvriDexAppsModule module) {
        return new ActivityFactory(module);
    }

    /**
     * Returns the activity held by the module. get delegates here, so no new activity is ever
     * created.
     */
    public static EvriDexAppsNotificationActivity provideActivity(EvriDexAppsModule instance) {
        return y5.e_2.d(instance.getActivity());
    }

    @Override
    public EvriDexAppsNotificationActivity get() {
        return provideActivity(module);
    }
}
