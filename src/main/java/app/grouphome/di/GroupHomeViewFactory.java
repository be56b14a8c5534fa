package app.grouphome.di;

import com.lorronia.permissionmanages.screens.grouphome.GroupHomeActivity;
import com.lorronia.permissionmanages.screens.grouphome.core.GroupHomeScreenView;

import javax.inject.Provider;

import providers.Factory;
import providers.Preconditions;

public final class GroupHomeViewFactory implements Factory<GroupHomeScreenView> {
  private final GroupHomeModule module;

  private final Provider<GroupHomeActivity> activityProvider;

  public GroupHomeViewFactory(GroupHomeModule module,
      Provider<GroupHomeActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public GroupHomeScreenView get() {
    // Fetches the activity afresh on each call. A null view from the module is rejected.
    return provideView(module, activityProvider.get());
  }

  public static GroupHomeViewFactory create(GroupHomeModule module,
      Provider<GroupHomeActivity> activityProvider) {
    return new GroupHomeViewFactory(module, activityProvider);
  }

  /**
   * Static entry point for building the screen view without a factory instance.
   */
  public static GroupHomeScreenView provideView(GroupHomeModule instance, GroupHomeActivity activity) {
    return Preconditions.checkNotNullFromProvides(instance.provideView(activity));
  }
}
