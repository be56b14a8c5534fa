/*
 * Supplies the GroupAppListingScreenView for the group app listing screen. Each get() pulls the
 * activity from its provider and asks the module for a view bound to it. A null result throws, and
 * the static provideView() lets callers build one without a factory instance.
 */
package app.grouphome.di;

import com.lorronia.permissionmanages.screens.groupapplisting.GroupAppListingActivity;
import com.lorronia.permissionmanages.screens.groupapplisting.core.GroupAppListingScreenView;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GroupHomeViewFactory implements Factory<GroupAppListingScreenView> {
  private final GroupHomeModule module;

  private final Provider<GroupAppListingActivity> activityProvider;

  public GroupHomeViewFactory(GroupHomeModule module,
      Provider<GroupAppListingActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public GroupAppListingScreenView get() {
    // Calling the module yields a new view each time, so the one shared with the presenter comes
    // only from the component's caching provider.
    return provideView(module, activityProvider.get());
  }

  public static GroupHomeViewFactory create(GroupHomeModule module,
      Provider<GroupAppListingActivity> activityProvider) {
    return new GroupHomeViewFactory(module, activityProvider);
  }

  /**
   * The module's provideView() constructs a new GroupAppListingScreenView around the activity;
   * checkNotNullFromProvides throws if that is null.
   */
  public static GroupAppListingScreenView provideView(GroupHomeModule instance, GroupAppListingActivity activity) {
    return Preconditions.checkNotNullFromProvides(instance.provideView(activity));
  }
}
