/*
 * Supplies the HistoryActivity held by a HistoryModule to the dependency graph. get and the static
 * helper both read it through getActivity.
 */
package history.di;

import com.lorronia.permissionmanages.screens.history.HistoryActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HistoryActivityFactory implements Factory<HistoryActivity> {
  private final HistoryModule module;

  public HistoryActivityFactory(HistoryModule module) {
    this.module = module;
  }

  @Override
  public HistoryActivity get() {
    return provideActivity(module);
  }

  public static HistoryActivityFactory create(HistoryModule module) {
    return new HistoryActivityFactory(module);
  }

  public static HistoryActivity provideActivity(HistoryModule instance) {
    // checkNotNullFromProvides throws if the module holds a null activity, so no null can enter
    // the graph.
    return Preconditions.checkNotNullFromProvides(instance.getActivity());
  }
}
