/*
 * Creates the notification view by taking the activity from its provider on every get and handing
 * it to the module's provideView. The static provideView passes the result through
 * checkNotNullFromProvides, which throws NullPointerException on a null view. It follows the same
 * shape as ModelFactory, except for the module method it calls.
 */
package app.evridex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lorronia.permissionmanages.screens.evridex.EvriDexAppsNotificationActivity;
import com.lorronia.permissionmanages.screens.evridex.core.EvriDexAppsNotificationView;

import javax.inject.Provider;

public final class ViewFactory implements Factory<EvriDexAppsNotificationView> {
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
        return Preconditions.checkNotNullFromProvides(instance.provideView(activity));
    }

    @Override
    public EvriDexAppsNotificationView get() {
        // A new view is made on each call here; the single view shared by the activity and the
        // presenter comes from the component's DoubleCheck wrapper.
        return provideView(module, activityProvider.get());
    }
}
