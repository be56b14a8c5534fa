/*
 * Builds a HistoryScreenView by resolving the activity from its provider and passing it to
 * HistoryModule.provideScreenView. The static helper performs the same work without a factory
 * instance.
 */
package history.di;

import com.lorronia.permissionmanages.screens.history.HistoryActivity;
import com.lorronia.permissionmanages.screens.history.core.HistoryScreenView;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HistoryScreenViewFactory implements Factory<HistoryScreenView> {
  private final HistoryModule module;

  private final Provider<HistoryActivity> activityProvider;

  public HistoryScreenViewFactory(HistoryModule module,
      Provider<HistoryActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public HistoryScreenView get() {
    // The activity is looked up on each get; one-instance-per-component behaviour comes only from
    // the caller's DoubleCheck wrapping.
    return provideScreenView(module, activityProvider.get());
  }

  public static HistoryScreenViewFactory create(HistoryModule module,
      Provider<HistoryActivity> activityProvider) {
    return new HistoryScreenViewFactory(module, activityProvider);
  }

  public static HistoryScreenView provideScreenView(HistoryModule instance,
      HistoryActivity activity) {
    // A null screen view from the module throws here rather than reaching the injected activity.
    return Preconditions.checkNotNullFromProvides(instance.provideScreenView(activity));
  }
}
