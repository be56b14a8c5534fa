package app.grouphome.di;

import com.lorronia.permissionmanages.screens.grouphome.GroupHomeActivity;

import providers.Factory;
import providers.Preconditions;

public final class GroupHomeActivityFactory implements Factory<GroupHomeActivity> {
  private final GroupHomeModule module;

  public GroupHomeActivityFactory(GroupHomeModule module) {
    this.module = module;
  }

  @Override
  public GroupHomeActivity get() {
    return provideActivity(module);
  }

  public static GroupHomeActivityFactory create(GroupHomeModule module) {
    return new GroupHomeActivityFactory(module);
  }

  public static GroupHomeActivity provideActivity(GroupHomeModule instance) {
    // A null activity held by the module fails here rather than being handed to the model or view.
    return Preconditions.checkNotNullFromProvides(instance.getActivity());
  }
}
