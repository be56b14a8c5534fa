/*
 * Supplies the GroupHomeModel for the group app listing screen. Each get() first pulls the
 * activity from the given provider, then asks the module to build a model for it. provideModel()
 * is also static, so callers can use it without a factory. A null result throws.
 */
package app.grouphome.di;

import com.lorronia.permissionmanages.screens.groupapplisting.GroupAppListingActivity;
import com.lorronia.permissionmanages.screens.groupapplisting.core.GroupHomeModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GroupHomeModelFactory implements Factory<GroupHomeModel> {
  private final GroupHomeModule module;

  private final Provider<GroupAppListingActivity> activityProvider;

  public GroupHomeModelFactory(GroupHomeModule module,
      Provider<GroupAppListingActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public GroupHomeModel get() {
    // Pulls the activity on every call; a caching activity provider makes this the same activity
    // each time.
    return provideModel(module, activityProvider.get());
  }

  public static GroupHomeModelFactory create(GroupHomeModule module,
      Provider<GroupAppListingActivity> activityProvider) {
    return new GroupHomeModelFactory(module, activityProvider);
  }

  /**
   * The module builds a new model on every call, so any sharing depends on the caller wrapping
   * this factory in a caching provider.
   */
  public static GroupHomeModel provideModel(GroupHomeModule instance, GroupAppListingActivity activity) {
    return Preconditions.checkNotNullFromProvides(instance.provideModel(activity));
  }
}
