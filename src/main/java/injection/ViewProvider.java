/*
 * Dagger factory for AppBgDetailView that passes the current activity to
 * ChartPermissionModule.provideView on each get(); sharing within a component comes from the
 * DoubleCheck wrapper around it.
 */
package injection;

import com.lorronia.permissionmanages.screens.appbgdetail.AppBgDetailActivity;
import com.lorronia.permissionmanages.screens.appbgdetail.core.AppBgDetailView;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds the AppBgDetailView from the module, using the activity from activityProvider.
 */
public final class ViewProvider implements Factory<AppBgDetailView> {
  private final ChartPermissionModule module;

  private final Provider<AppBgDetailActivity> activityProvider;

  public ViewProvider(ChartPermissionModule module,
      Provider<AppBgDetailActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public AppBgDetailView get() {
    return provideView(module, activityProvider.get());
  }

  public static AppBgDetailView provideView(ChartPermissionModule instance,
      AppBgDetailActivity activity) {
    // A null view from the module throws here instead of entering the graph.
    return Preconditions.checkNotNullFromProvides(instance.provideView(activity));
  }

  public static ViewProvider create(ChartPermissionModule module,
      Provider<AppBgDetailActivity> activityProvider) {
    // Only stores the module and provider; nothing is built until get().
    return new ViewProvider(module, activityProvider);
  }
}
