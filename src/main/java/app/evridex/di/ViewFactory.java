package app.evridex.di;

import com.lorronia.permissionmanages.screens.evridex.EvriDexAppsNotificationActivity;
import com.lorronia.permissionmanages.screens.evridex.core.EvriDexAppsNotificationView;

import javax.inject.Provider;

/**
 * Builds the notification view through the module, using the activity supplied by
 * activityProvider.
 */
public final class ViewFactory implements y5.c_2<EvriDexAppsNotificationView> {
    private final EvriDexAppsModule module;
    private final Provider<EvriDexAppsNotificationActivity> activityProvider;

    public ViewFactory(EvriDexAppsModule module,
                       Provider<EvriDexAppsNotificationActivity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    public static ViewFactory create(EvriDexAppsModule module,
                                     Provider<EvriDexAppsNotificationActivity> activityProvider) {
        return new ViewFactory(module, activityProvider);
    }

    public static EvriDexAppsNotificationView provideView(EvriDexAppsModule instance,
                                                             EvriDexAppsNotificationActivity activity) {
        return y5.e_2.d(instance.provideView(activity));
    }

    @Override
    public EvriDexAppsNotificationView get() {
        // The activity is read from its provider on each call rather than stored in this factory.
        return provideView(module, activityProvider.get());
    }
}
