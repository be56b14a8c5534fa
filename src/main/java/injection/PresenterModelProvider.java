/*
 * Dagger factory for ActivityHolder. Each get() asks activityProvider for the activity at that
 * moment and passes it to ChartPermissionModule.provideModel, so a new holder is made on every
 * call unless a wrapper caches it, as the component's DoubleCheck does.
 */
package injection;

import com.lorronia.permissionmanages.screens.appbgdetail.AppBgDetailActivity;
import com.lorronia.permissionmanages.screens.appbgdetail.core.ActivityHolder;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds the ActivityHolder from the module, using the activity that activityProvider
 * returns.
 */
public final class PresenterModelProvider implements Factory<ActivityHolder> {
  private final ChartPermissionModule module;

  private final Provider<AppBgDetailActivity> activityProvider;

  public PresenterModelProvider(ChartPermissionModule module,
      Provider<AppBgDetailActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public ActivityHolder get() {
    return provideModel(module, activityProvider.get());
  }

  public static ActivityHolder provideModel(ChartPermissionModule instance,
      AppBgDetailActivity activity) {
    // A null from provideModel throws here instead of entering the graph.
    return Preconditions.checkNotNullFromProvides(instance.provideModel(activity));
  }

  /**
   * create only stores its arguments; nothing is resolved until get() runs.
   */
  public static PresenterModelProvider create(ChartPermissionModule module,
      Provider<AppBgDetailActivity> activityProvider) {
    return new PresenterModelProvider(module, activityProvider);
  }
}
