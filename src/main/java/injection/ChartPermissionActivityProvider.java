package injection;

import com.lorronia.permissionmanages.screens.chartpermission.ChartPermissionActivity;

import di.Factory;
import di.Preconditions;

public final class ChartPermissionActivityProvider implements Factory<ChartPermissionActivity> {
  private final ChartPermissionModule module;

  public ChartPermissionActivityProvider(ChartPermissionModule module) {
    this.module = module;
  }

  @Override
  public ChartPermissionActivity get() {
    return provideActivity(module);
  }

  public static ChartPermissionActivity provideActivity(ChartPermissionModule instance) {
    // The module's activity goes through checkNotNullFromProvides, so a null activity fails here
    // instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.getActivity());
  }

  public static ChartPermissionActivityProvider create(ChartPermissionModule module) {
    return new ChartPermissionActivityProvider(module);
  }
}
