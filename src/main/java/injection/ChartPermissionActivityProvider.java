/*
 * Dagger factory that hands out the activity held by ChartPermissionModule; the holder and view
 * providers build their objects from it.
 */
package injection;

import com.lorronia.permissionmanages.screens.appbgdetail.AppBgDetailActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChartPermissionActivityProvider implements Factory<AppBgDetailActivity> {
  private final ChartPermissionModule module;

  public ChartPermissionActivityProvider(ChartPermissionModule module) {
    this.module = module;
  }

  @Override
  public AppBgDetailActivity get() {
    return provideActivity(module);
  }

  public static AppBgDetailActivity provideActivity(ChartPermissionModule instance) {
    // checkNotNullFromProvides throws if the module holds a null activity, so null never enters
    // the graph.
    return Preconditions.checkNotNullFromProvides(instance.getActivity());
  }

  public static ChartPermissionActivityProvider create(ChartPermissionModule module) {
    return new ChartPermissionActivityProvider(module);
  }
}
