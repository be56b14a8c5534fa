package injection;

import com.lorronia.permissionmanages.screens.chartpermission.ChartPermissionActivity;
import com.lorronia.permissionmanages.screens.chartpermission.core.ChartPermissionModel;

import javax.inject.Provider;

import di.Factory;
import di.Preconditions;

/**
 * Builds the ChartPermissionModel from the module, using the activity that activityProvider
 * returns.
 */
public final class PresenterModelProvider implements Factory<ChartPermissionModel> {
  private final ChartPermissionModule module;

  private final Provider<ChartPermissionActivity> activityProvider;

  public PresenterModelProvider(ChartPermissionModule module,
      Provider<ChartPermissionActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public ChartPermissionModel get() {
    // The activity is requested on every get. Any reuse of instances comes from the wrapper the
    // component puts around this factory.
    return provideModel(module, activityProvider.get());
  }

  public static ChartPermissionModel provideModel(ChartPermissionModule instance,
      ChartPermissionActivity activity) {
    return Preconditions.checkNotNullFromProvides(instance.provideModel(activity));
  }

  public static PresenterModelProvider create(ChartPermissionModule module,
      Provider<ChartPermissionActivity> activityProvider) {
    return new PresenterModelProvider(module, activityProvider);
  }
}
