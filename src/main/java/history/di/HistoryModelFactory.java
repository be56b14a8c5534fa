/*
 * Builds a HistoryNavigator by resolving the activity from its provider and passing it to
 * HistoryModule.provideModel. The static helper performs the same work without a factory instance.
 */
package history.di;

import com.lorronia.permissionmanages.screens.history.HistoryActivity;
import com.lorronia.permissionmanages.screens.history.core.HistoryNavigator;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HistoryModelFactory implements Factory<HistoryNavigator> {
  private final HistoryModule module;

  private final Provider<HistoryActivity> activityProvider;

  public HistoryModelFactory(HistoryModule module, Provider<HistoryActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public HistoryNavigator get() {
    // The activity is fetched from the provider on every call; any reuse of the result comes from
    // the DoubleCheck wrapper applied by the component, not from this class.
    return provideModel(module, activityProvider.get());
  }

  public static HistoryModelFactory create(HistoryModule module,
      Provider<HistoryActivity> activityProvider) {
    return new HistoryModelFactory(module, activityProvider);
  }

  public static HistoryNavigator provideModel(HistoryModule instance, HistoryActivity activity) {
    // provideModel creates a new navigator on each call, and a null result would throw here.
    return Preconditions.checkNotNullFromProvides(instance.provideModel(activity));
  }
}
