/*
 * Creates the HistoryPresenter. It first pulls the navigator and the screen view from their
 * providers, then calls HistoryModule.createPresenter with them. The static providePresenter does
 * the same with arguments that are already resolved.
 */
package history.di;

import com.lorronia.permissionmanages.screens.history.core.HistoryNavigator;
import com.lorronia.permissionmanages.screens.history.core.HistoryPresenter;
import com.lorronia.permissionmanages.screens.history.core.HistoryScreenView;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HistoryPresenterFactory implements Factory<HistoryPresenter> {
  private final HistoryModule module;

  private final Provider<HistoryNavigator> modelProvider;

  private final Provider<HistoryScreenView> screenViewProvider;

  public HistoryPresenterFactory(HistoryModule module, Provider<HistoryNavigator> modelProvider,
      Provider<HistoryScreenView> screenViewProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
    this.screenViewProvider = screenViewProvider;
  }

  @Override
  public HistoryPresenter get() {
    // Both dependencies are resolved at call time; when the providers are DoubleCheck wrappers,
    // the same navigator and screen view instances are returned on every call.
    return providePresenter(module, modelProvider.get(), screenViewProvider.get());
  }

  public static HistoryPresenterFactory create(HistoryModule module,
      Provider<HistoryNavigator> modelProvider, Provider<HistoryScreenView> screenViewProvider) {
    return new HistoryPresenterFactory(module, modelProvider, screenViewProvider);
  }

  public static HistoryPresenter providePresenter(HistoryModule instance, HistoryNavigator model,
      HistoryScreenView screenView) {
    // A null result from createPresenter throws here instead of being handed to the activity.
    return Preconditions.checkNotNullFromProvides(instance.createPresenter(model, screenView));
  }
}
