package injection;

import com.lorronia.permissionmanages.screens.chartpermission.ChartPermissionActivity;
import com.lorronia.permissionmanages.screens.chartpermission.core.ChartPermissionView;

import javax.inject.Provider;

import di.Factory;
import di.Preconditions;

/**
 * Builds the ChartPermissionView from the module, using the activity from activityProvider.
 */
public final class ViewProvider implements Factory<ChartPermissionView> {
  private final ChartPermissionModule module;

  private final Provider<ChartPermissionActivity> activityProvider;

  public ViewProvider(ChartPermissionModule module,
      Provider<ChartPermissionActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public ChartPermissionView get() {
    return provideView(module, activityProvider.get());
  }

  public static ChartPermissionView provideView(ChartPermissionModule instance,
      ChartPermissionActivity activity) {
    // A null view from the module fails at this check.
    return Preconditions.checkNotNullFromProvides(instance.provideView(activity));
  }

  public static ViewProvider create(ChartPermissionModule module,
      Provider<ChartPermissionActivity> activityProvider) {
    return new ViewProvider(module, activityProvider);
  }
}
