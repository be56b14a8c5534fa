/*
 * Creates the activity holder by pulling the activity from its provider on each get and passing it
 * to the module's provideModel. The static provideModel rejects a null result with
 * NullPointerException through checkNotNullFromProvides.
 */
package app.evridex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lorronia.permissionmanages.screens.evridex.EvriDexAppsNotificationActivity;
import com.lorronia.permissionmanages.screens.evridex.core.ActivityHolder;

import javax.inject.Provider;

public final class ModelFactory implements Factory<ActivityHolder> {
    private final EvriDexAppsModule module;
    private final Provider<EvriDexAppsNotificationActivity> activityProvider;

    public ModelFactory(EvriDexAppsModule module,
                        Provider<EvriDexAppsNotificationActivity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    public static ModelFactory create(EvriDexAppsModule module,
                                      Provider<EvriDexAppsNotificationActivity> activityProvider) {
        return new ModelFactory(module, activityProvider);
    }

    public static ActivityHolder provideModel(EvriDexAppsModule instance,
                                              EvriDexAppsNotificationActivity activity) {
        return Preconditions.checkNotNullFromProvides(instance.provideModel(activity));
    }

    @Override
    public ActivityHolder get() {
        // The activity provider is read on every get, so when that provider is memoized by
        // DoubleCheck, every holder wraps the same activity instance.
        return provideModel(module, activityProvider.get());
    }
}
