/*
 * Supplies the GroupAppListingActivity held by a GroupHomeModule. get() and the static
 * provideActivity() both return the module's activity and throw through checkNotNullFromProvides
 * if it is null.
 */
package app.grouphome.di;

import com.lorronia.permissionmanages.screens.groupapplisting.GroupAppListingActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GroupHomeActivityFactory implements Factory<GroupAppListingActivity> {
  private final GroupHomeModule module;

  public GroupHomeActivityFactory(GroupHomeModule module) {
    this.module = module;
  }

  @Override
  public GroupAppListingActivity get() {
    return provideActivity(module);
  }

  public static GroupHomeActivityFactory create(GroupHomeModule module) {
    return new GroupHomeActivityFactory(module);
  }

  public static GroupAppListingActivity provideActivity(GroupHomeModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getActivity());
  }
}
