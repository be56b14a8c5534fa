package app.grouphome.di;

import com.lorronia.permissionmanages.screens.grouphome.GroupHomeActivity;
import com.lorronia.permissionmanages.screens.grouphome.core.GroupHomeModel;

import javax.inject.Provider;

import providers.Factory;
import providers.Preconditions;

public final class GroupHomeModelFactory implements Factory<GroupHomeModel> {
  private final GroupHomeModule module;

  private final Provider<GroupHomeActivity> activityProvider;

  public GroupHomeModelFactory(GroupHomeModule module,
      Provider<GroupHomeActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public GroupHomeModel get() {
    // Fetches the activity afresh on each call. A null model from the module is rejected.
    return provideModel(module, activityProvider.get());
  }

  public static GroupHomeModelFactory create(GroupHomeModule module,
      Provider<GroupHomeActivity> activityProvider) {
    return new GroupHomeModelFactory(module, activityProvider);
  }

  /**
   * Static entry point for building the model without a factory instance.
   */
  public static GroupHomeModel provideModel(GroupHomeModule instance, GroupHomeActivity activity) {
    return Preconditions.checkNotNullFromProvides(instance.provideModel(activity));
  }
}
